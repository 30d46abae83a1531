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

   /**
    * Puts every field of other into this request, replacing a value this request already has for
    * the same key.
    */
   public final ProfileChangeRequest merge(ProfileChangeRequest other) {
      java.util.Iterator<String> keys = other.envelope.body.keys();
      while (keys.hasNext()) {
         String key = keys.next();
         this.put(key, other.envelope.body.opt(key));
      }
      return this;
   }
}
