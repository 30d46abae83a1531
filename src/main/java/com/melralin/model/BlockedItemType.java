/*
 * Kinds of item that can be blocked, passed as a list to AddUserBlockedItemRequest; toString
 * returns the stored string, which is empty for Unspecified.
 */
package com.melralin.model;

public enum BlockedItemType {
    All("All"),
    ContactInvitation("ContactInvitation"),
    IncomingMessage("IncomingMessage"),
    Unspecified("");

    private final String value;

    BlockedItemType(String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return value;
    }
}
