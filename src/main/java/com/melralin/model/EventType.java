/*
 * Maps event labels to constants and back; each label is its constant's name, except
 * Unspecified's, which is empty.
 */
package com.melralin.model;

public enum EventType {
    Busy("Busy"),
    Cancelled("Cancelled"),
    ConnectionError("ConnectionError"),
    Declined("Declined"),
    Disconnected("Disconnected"),
    Ended("Ended"),
    Missed("Missed"),
    Unavailable("Unavailable"),
    Unspecified("");

    private final String label;

    private EventType(String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return label;
    }

    /**
     * Exact match on the label; null or unknown text yields Unspecified.
     */
    public static EventType fromLabel(String value) {
        for (EventType type : values()) {
            // Unspecified is skipped here, yet an empty label still falls through to it, so
            // fromLabel(t.toString()) gives t for each constant.
            if (type != Unspecified && type.label.equals(value)) {
                return type;
            }
        }
        return Unspecified;
    }
}
