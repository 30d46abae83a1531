/*
 * Builds a muteConversation request with the conversation URI; setExpiryTime optionally adds an
 * expiry time and returns this for chaining.
 */
package com.melralin.model;

public final class MuteConversationRequest extends BaseRequest {
   public MuteConversationRequest(String conversationUri) {
      super("muteConversation");
      this.put("conversationUri", conversationUri);
   }

   public final MuteConversationRequest setExpiryTime(long expiryTime) {
      this.put("expiryTime", expiryTime);
      return this;
   }
}
