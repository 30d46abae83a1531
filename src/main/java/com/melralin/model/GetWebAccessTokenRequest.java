/*
 * Builds a getWebAccessToken request that has no required fields, only an optional chainable
 * cookie.
 */
package com.melralin.model;

/**
 * Request a web access token
 */
public final class GetWebAccessTokenRequest extends BaseRequest {
    public GetWebAccessTokenRequest() {
        super("getWebAccessToken");
    }

    public final GetWebAccessTokenRequest setCookie(String cookie) {
        put("cookie", cookie);
        return this;
    }
}
