/*
 * Builds an inviteReceived request from an auto-accept flag, the invite string and its type, plus
 * an optional chainable cookie.
 */
package com.melralin.model;

public final class InviteReceivedRequest extends BaseRequest {
    InviteReceivedRequest(boolean autoAccept, String invite, InviteReceivedType type) {
        super("inviteReceived");
        put("autoAccept", autoAccept);
        put("invite", invite);
        put("type", type.toString());
    }

    public final InviteReceivedRequest setCookie(String cookie) {
        put("cookie", cookie);
        return this;
    }
}
