package com.melralin.model;

public final class ProfileChangeRequest extends BaseRequest {
   public ProfileChangeRequest() {
      super("profileChange");
   }

   /**
    * Sent as a decimal string: 1234 becomes "1234", not a JSON number.
    */
   public final ProfileChangeRequest setDateOfBirth(long dateOfBirth) {
      this.put("dateOfBirth", Long.toString(dateOfBirth));
      return this;
   }

   public final ProfileChangeRequest setLocation(String location) {
      this.put("location", location);
      return this;
   }
}
