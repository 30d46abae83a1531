/*
 * Builds a contactInvitation request with no required fields. Every detail, from the category id
 * to the vanity pin and the security question and answer, is added through chainable setters.
 */
package com.melralin.model;

public final class ContactInvitationRequest extends BaseRequest {
    public ContactInvitationRequest() {
        super("contactInvitation");
    }

    /**
     * categoryId is stored as a long, not as a decimal string.
     */
    public final ContactInvitationRequest setCategoryId(long categoryId) {
        put("categoryId", categoryId);
        return this;
    }

    public final ContactInvitationRequest setDisplayName(String displayName) {
        put("displayName", displayName);
        return this;
    }

    public final ContactInvitationRequest setGreeting(String greeting) {
        put("greeting", greeting);
        return this;
    }

    public final ContactInvitationRequest setPin(String pin) {
        put("pin", pin);
        return this;
    }

    /**
     * The security question and answer have separate setters, so either one can be set alone.
     */
    public final ContactInvitationRequest setSecurityAnswer(String securityAnswer) {
        put("securityAnswer", securityAnswer);
        return this;
    }

    public final ContactInvitationRequest setSecurityQuestion(String securityQuestion) {
        put("securityQuestion", securityQuestion);
        return this;
    }

    public final ContactInvitationRequest setVanityPin(String vanityPin) {
        put("vanityPin", vanityPin);
        return this;
    }
}
