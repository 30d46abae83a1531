/*
 * Builds a checkPartnerToken request from an app id and a token, with an optional chainable
 * cookie.
 */
package com.melralin.model;

/**
 * Check a partner token
 */
public final class CheckPartnerTokenRequest extends BaseRequest {
    public CheckPartnerTokenRequest(String appId, String token) {
        super("checkPartnerToken");
        put("appId", appId);
        put("token", token);
    }

    public final CheckPartnerTokenRequest setCookie(String cookie) {
        put("cookie", cookie);
        return this;
    }
}
