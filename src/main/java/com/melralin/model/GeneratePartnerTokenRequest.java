/*
 * Builds a generatePartnerToken request for an app id, with an optional chainable cookie.
 */
package com.melralin.model;

public final class GeneratePartnerTokenRequest extends BaseRequest {
    GeneratePartnerTokenRequest(String appId) {
        super("generatePartnerToken");
        put("appId", appId);
    }

    public final GeneratePartnerTokenRequest setCookie(String cookie) {
        put("cookie", cookie);
        return this;
    }
}
