package com.melralin.messaging;

/**
 * One hit of a conversation search: the conversation and message it was found in, what kind of
 * hit it is, and the query text that found it.
 */
public final class SearchResult {

    public String conversationUri;
    public String messageId;
    public String identifier;
    public String type;
    public String query;
}
