// Stands in for com.briroto.android.core.Normalizer, a class of the location-sharing SDK that the first commit lacks:
// normalizes a user or ticket id as SelfUser and InvitesResponse store it.
package com.briroto.android.core;

public interface Normalizer {
    /** The trimmed text; null when there is none (callers read null as no usable value). */
    static String normalize(String a0) {
        if (null == a0) {
            return null;
        }
        String text = a0.trim();
        return text.isEmpty() ? null : text;
    }
}
