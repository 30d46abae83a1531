// Stands in for com.briroto.android.core.Tickets, a class of the location-sharing SDK that the first commit lacks:
// normalizes the ticket code that Ticket2 also keeps as its id.
package com.briroto.android.core;

public interface Tickets {
    /** The trimmed text; null when there is none (callers read null as no usable value). */
    static String normalizeCode(String a0) {
        if (null == a0) {
            return null;
        }
        String text = a0.trim();
        return text.isEmpty() ? null : text;
    }
}
