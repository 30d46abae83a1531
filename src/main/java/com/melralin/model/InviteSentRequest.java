/*
 * Builds an inviteSent request whose only field is the invite id.
 */
package com.melralin.model;

public final class InviteSentRequest extends BaseRequest {
    InviteSentRequest(String id) {
        super("inviteSent");
        put("id", id);
    }
}
