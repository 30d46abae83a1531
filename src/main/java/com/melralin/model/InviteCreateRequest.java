/*
 * Builds an inviteCreate request with the invite type stored as its string.
 */
package com.melralin.model;

public final class InviteCreateRequest extends BaseRequest {
    InviteCreateRequest(InviteCreateType type) {
        super("inviteCreate");
        put("type", type.toString());
    }
}
