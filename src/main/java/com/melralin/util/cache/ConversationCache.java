package com.melralin.util.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the app keeps for a conversation while it runs, by conversation URI. An ended chat's entry
 * is dropped.
 */
public final class ConversationCache {
    private static final Map<String, Object> entries = new ConcurrentHashMap<>();

    private ConversationCache() {
    }

    public static void remove(String conversationUri) {
        if (conversationUri != null) {
            entries.remove(conversationUri);
        }
    }
}
