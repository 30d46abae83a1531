/*
 * Builds a stopConversation request; the action goes in as its label, so Unspecified stores an
 * empty string.
 */
package com.melralin.model;

public final class StopConversationRequest extends BaseRequest {
   StopConversationRequest(ConversationStopAction action, String conversationUri) {
      super("stopConversation");
      this.put("action", action.toString());
      this.put("conversationUri", conversationUri);
   }
}
