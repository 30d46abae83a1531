/*
 * Builds a requestNewestTextMessages request from a context type, a conversation URI and a cookie,
 * all passed as strings.
 */
package com.melralin.model;

public final class RequestNewestTextMessagesRequest extends BaseRequest {
   RequestNewestTextMessagesRequest(String contextType, String conversationUri, String cookie) {
      super("requestNewestTextMessages");
      this.put("contextType", contextType);
      this.put("conversationUri", conversationUri);
      this.put("cookie", cookie);
   }
}
