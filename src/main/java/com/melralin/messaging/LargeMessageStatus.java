/*
 * Statuses of a large message, each tied to its string form. fromValue turns a string back into a
 * status through a lookup table built on first use.
 */
package com.melralin.messaging;

import java.util.Hashtable;

public enum LargeMessageStatus {
    Pending("Pending"),
    Available("Available"),
    Failed("Failed"),
    Unspecified("");
    private final String value;

    LargeMessageStatus(String v) {
        value = v;
    }

    public final static LargeMessageStatus fromValue(String v) {
        // A concurrent first call may build the table twice, with identical contents.
        if (valueMap == null) {
            Hashtable<String, LargeMessageStatus> map = new Hashtable<String, LargeMessageStatus>();
            for (LargeMessageStatus type : LargeMessageStatus.values()) {
                map.put(type.value, type);
            }
            valueMap = map;
        }

        LargeMessageStatus rv = null;
        if (v != null) {
            rv = valueMap.get(v);
        }

        // Null input, or a string with no exact match such as lowercase "pending", falls back to
        // Unspecified.
        if (rv == null) {
            rv = Unspecified;
        }
        return rv;
    }

    public final String toString() {
        return value;
    }

    private static Hashtable<String, LargeMessageStatus> valueMap;
}
