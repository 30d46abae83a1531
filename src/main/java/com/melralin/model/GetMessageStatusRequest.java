/*
 * Builds a getMessageStatus request for one message, with an optional chainable cookie.
 */
package com.melralin.model;

public final class GetMessageStatusRequest extends BaseRequest {
    public GetMessageStatusRequest(String conversationUri, long messageId) {
        super("getMessageStatus");
        put("conversationUri", conversationUri);
        // The id is sent as decimal text, so 12 becomes "12".
        put("messageId", Long.toString(messageId));
    }

    public final GetMessageStatusRequest setCookie(String cookie) {
        put("cookie", cookie);
        return this;
    }
}
