package com.melralin.model;

/**
 * Adds the reinvite clear; sendMessage and the other builders come from RequestFactory.
 */
public final class MessageFactory extends RequestFactory
{
    public static ClearInviteRequest createClearInviteRequest(String uri) {
        return new ClearInviteRequest(uri);
    }
}
