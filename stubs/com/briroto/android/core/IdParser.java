// Stands in for com.briroto.android.core.IdParser, a class of the location-sharing SDK that the first commit lacks:
// normalizes a ticket id that HistoryManager looks tickets up by.
package com.briroto.android.core;

public interface IdParser {
    /** The trimmed text; null when there is none (callers read null as no usable value). */
    static String parse(String a0) {
        if (null == a0) {
            return null;
        }
        String text = a0.trim();
        return text.isEmpty() ? null : text;
    }
}
