/*
 * Invite kinds for InviteCreateRequest; toString returns the stored string, and Unspecified
 * returns an empty one.
 */
package com.melralin.model;

public enum InviteCreateType {
    Nfc("Nfc"),
    Email("Email"),
    Unspecified("");

    private final String value;

    InviteCreateType(String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return value;
    }
}
