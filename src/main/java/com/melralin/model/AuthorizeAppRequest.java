/*
 * Builds an authorizeApp request that holds an app id and a grant version. Callers can then chain
 * optional fields: browser user agent, cookie, fingerprint and package name.
 */
package com.melralin.model;

/**
 * Authorize an App
 */
public final class AuthorizeAppRequest extends BaseRequest {
    /**
     * The constructor is package-private, so code outside the package gets instances through
     * RequestFactory.authorizeApp.
     */
    AuthorizeAppRequest(String appId, String grantVersion) {
        super("authorizeApp");
        put("appId", appId);
        put("grantVersion", grantVersion);
    }

    public final AuthorizeAppRequest setBrowserUserAgent(String browserUserAgent) {
        put("browserUserAgent", browserUserAgent);
        return this;
    }

    public final AuthorizeAppRequest setCookie(String cookie) {
        put("cookie", cookie);
        return this;
    }

    public final AuthorizeAppRequest setFingerprint(String fingerprint) {
        put("fingerprint", fingerprint);
        return this;
    }

    public final AuthorizeAppRequest setPackageName(String packageName) {
        put("packageName", packageName);
        return this;
    }
}
