/*
 * Builds a startChannelChat request naming a conversation URI and a single invitee string.
 */
package com.melralin.model;

public final class StartChannelChatRequest extends BaseRequest {
   public StartChannelChatRequest(String conversationUri, String invitee) {
      super("startChannelChat");
      this.put("conversationUri", conversationUri);
      this.put("invitee", invitee);
   }
}
