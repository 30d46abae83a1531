// Stands in for com.briroto.android.core.InviteCodes, a class of the location-sharing SDK that the first commit lacks:
// normalizes an invite code or id (InviteResponse, Invite) and a member's raw invite (GroupDetailsParser).
package com.briroto.android.core;

public interface InviteCodes {
    /** The trimmed text; null when there is none (callers read null as no usable value). */
    static String normalize(String a0) {
        if (null == a0) {
            return null;
        }
        String text = a0.trim();
        return text.isEmpty() ? null : text;
    }
    /** A raw invite, normalized like a code. */
    static String parse(String a0) {
        return normalize(a0);
    }
}
