/*
 * Builds an inviteCancelled request whose only field is the invite id.
 */
package com.melralin.model;

public final class InviteCancelledRequest extends BaseRequest {
    InviteCancelledRequest(String id) {
        super("inviteCancelled");
        put("id", id);
    }
}
