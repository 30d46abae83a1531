/*
 * Builds a deprecated bbidCredentials request from an eco id and a token, with an optional
 * chainable pin.
 */
package com.melralin.model;

/**
 * Credentials for a {@code BBID}
 */
@Deprecated
public final class BbidCredentialsRequest extends BaseRequest {
    public BbidCredentialsRequest(String ecoId, String token) {
        super("bbidCredentials");
        put("ecoId", ecoId);
        put("token", token);
    }

    public final BbidCredentialsRequest setPin(String pin) {
        put("pin", pin);
        return this;
    }
}
