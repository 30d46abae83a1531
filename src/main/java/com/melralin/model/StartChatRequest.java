/*
 * Builds a startChat request with a conversation URI and a JSON invitee; makePrivate stores
 * requestPrivate as true and returns this.
 */
package com.melralin.model;

import org.json.JSONObject;

public final class StartChatRequest extends BaseRequest {
   StartChatRequest(String conversationUri, JSONObject invitee) {
      super("startChat");
      this.put("conversationUri", conversationUri);
      this.put("invitee", invitee);
   }

   public final StartChatRequest makePrivate() {
      this.put("requestPrivate", true);
      return this;
   }
}
