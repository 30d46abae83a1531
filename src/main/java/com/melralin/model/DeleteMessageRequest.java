/*
 * Builds a deleteMessage request; the message id is stored as decimal text, so 7 becomes "7".
 */
package com.melralin.model;

public final class DeleteMessageRequest extends BaseRequest {
    DeleteMessageRequest(String conversationUri, long id) {
        super("deleteMessage");
        put("conversationUri", conversationUri);
        put("id", Long.toString(id));
    }
}
