package com.melralin.model;

public final class ConversationAcceptRequest extends BaseRequest {
    /**
     * The constructor is public; conversationUri is the only field it writes.
     */
    public ConversationAcceptRequest(String conversationUri) {
        super("conversationAccept");
        put("conversationUri", conversationUri);
    }
}
