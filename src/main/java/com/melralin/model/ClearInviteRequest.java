package com.melralin.model;

/**
 * Clears the reinvite request that a contact's uri has pending, before a new invitation is sent
 * to that contact or the request is rejected.
 */
public final class ClearInviteRequest extends BaseRequest {
    ClearInviteRequest(String uri) {
        super("clearInvite");
        put("uri", uri);
    }
}
