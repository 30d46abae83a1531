/*
 * Builds a getServiceWebAccessToken request that always sets serverRejected to false.
 */
package com.melralin.model;

public final class GetServiceWebAccessTokenRequest extends BaseRequest {
    public GetServiceWebAccessTokenRequest() {
        super("getServiceWebAccessToken");
        put("serverRejected", false);
    }
}
