/*
 * Builds a messageStatus request; the message id is stored as decimal text and the status as its
 * string, such as "Read".
 */
package com.melralin.model;

public final class MessageStatusRequest extends BaseRequest {
    MessageStatusRequest(
            String conversationUri, long id, MessageStatus status) {
        super("messageStatus");
        put("conversationUri", conversationUri);
        put("id", Long.toString(id));
        put("status", status.toString());
    }
}
