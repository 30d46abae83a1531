/*
 * Invite kinds for InviteReceivedRequest, with the same strings as InviteCreateType; Unspecified
 * yields an empty string.
 */
package com.melralin.model;

public enum InviteReceivedType {
    Nfc("Nfc"),
    Email("Email"),
    Unspecified("");

    private final String value;

    InviteReceivedType(String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return value;
    }
}
