/*
 * Answers to a conference invitation, used by ConferenceInvitationResponseRequest; Unspecified
 * turns into an empty string.
 */
package com.melralin.model;

public enum ConferenceResponse {
    Accept("Accept"),
    Deny("Deny"),
    Unspecified("");

    private final String value;

    ConferenceResponse(String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return value;
    }
}
