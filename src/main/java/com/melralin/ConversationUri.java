package com.melralin;

/**
 * Conversation URIs ("bbmpim://conversation/ID") built from a conversation id; a value that is
 * already such a URI is returned as it is.
 */
public final class ConversationUri {
    private static final String PREFIX = "bbmpim://conversation/";

    private ConversationUri() {
    }

    public static String conversationUri(final String conversationId) {
        if (conversationId == null || conversationId.startsWith(PREFIX)) {
            return conversationId;
        }
        return PREFIX + conversationId;
    }
}
