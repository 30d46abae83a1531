// Stands in for com.briroto.android.core.AliasUtils, a class of the location-sharing SDK that the first commit lacks:
// normalizes the alias that UserManager looks users and tickets up by.
package com.briroto.android.core;

public interface AliasUtils {
    /** The trimmed text; null when there is none (callers read null as no usable value). */
    static String normalize(String a0) {
        if (null == a0) {
            return null;
        }
        String text = a0.trim();
        return text.isEmpty() ? null : text;
    }
}
