/*
 * Message statuses for MessageStatusRequest; only Read carries a value, and Unspecified yields an
 * empty string.
 */
package com.melralin.model;

public enum MessageStatus {
    Read("Read"),
    Unspecified("");

    private final String value;

    MessageStatus(String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return value;
    }
}
