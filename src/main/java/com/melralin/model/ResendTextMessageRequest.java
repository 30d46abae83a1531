/*
 * Builds a resendTextMessage request; the message id is converted with Long.toString, so it is
 * stored as a string.
 */
package com.melralin.model;

public final class ResendTextMessageRequest extends BaseRequest {
   ResendTextMessageRequest(String conversationUri, long id) {
      super("resendTextMessage");
      this.put("conversationUri", conversationUri);
      this.put("id", Long.toString(id));
   }
}
