/*
 * Builds a contactInvitationAccept request for an invitation id, with an optional chainable
 * security answer; code outside the package gets it from RequestFactory.
 */
package com.melralin.model;

public final class ContactInvitationAcceptRequest extends BaseRequest {
    ContactInvitationAcceptRequest(String id) {
        super("contactInvitationAccept");
        put("id", id);
    }

    public final ContactInvitationAcceptRequest setSecurityAnswer(String securityAnswer) {
        put("securityAnswer", securityAnswer);
        return this;
    }
}
