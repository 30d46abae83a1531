package com.melralin.model;

public final class PersonalMessageBroadcastRequest extends BaseRequest {
   /**
    * Package-private, so only code in com.melralin.model can build it.
    */
   PersonalMessageBroadcastRequest(String text) {
      super("personalMessageBroadcast");
      this.put("text", text);
   }
}
