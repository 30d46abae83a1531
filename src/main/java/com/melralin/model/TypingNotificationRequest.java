/*
 * Builds a typingNotification request for a conversation with typing fixed to true; this class has
 * no way to store false.
 */
package com.melralin.model;

public final class TypingNotificationRequest extends BaseRequest {
   public TypingNotificationRequest(String conversationUri) {
      super("typingNotification");
      this.put("conversationUri", conversationUri);
      this.put("typing", true);
   }
}
