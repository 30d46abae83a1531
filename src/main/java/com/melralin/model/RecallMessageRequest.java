/*
 * Builds a recallMessage request; the numeric message id is stored as its decimal string, so 42
 * becomes "42".
 */
package com.melralin.model;

public final class RecallMessageRequest extends BaseRequest {
   RecallMessageRequest(String conversationUri, long id) {
      super("recallMessage");
      this.put("conversationUri", conversationUri);
      this.put("id", Long.toString(id));
   }
}
