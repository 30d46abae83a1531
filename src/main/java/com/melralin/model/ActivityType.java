/*
 * Enumerates activity kinds, each carrying a string label that toString returns and fromLabel maps
 * back to a constant. Every label equals its constant's name except Unspecified's.
 */
package com.melralin.model;

import java.util.Hashtable;

public enum ActivityType {
    All("All"),
    ContactInvitation("ContactInvitation"),
    NowPlaying("NowPlaying"),
    IncomingMessage("IncomingMessage"),
    OutgoingMessage("OutgoingMessage"),
    RecentUpdateDisplayName("RecentUpdateDisplayName"),
    RecentUpdatePersonalMessage("RecentUpdatePersonalMessage"),
    RecentUpdateAvatar("RecentUpdateAvatar"),
    SharedPhoto("SharedPhoto"),
    Unspecified("");
    
    /**
     * Label-to-constant table. It is built on the first fromLabel call and reused afterwards.
     */
    private static Hashtable<String, ActivityType> lookup;
    private final String label;

    private ActivityType(String str) {
        this.label = str;
    }

    /**
     * Returns Unspecified for a null label or one not in the table, so callers never get null.
     * Matching is exact and case-sensitive: "SharedPhoto" gives SharedPhoto, while "sharedphoto"
     * gives Unspecified.
     */
    public static ActivityType fromLabel(String str) {
        ActivityType activityType = null;
        if (lookup == null) {
            Hashtable hashtable = new Hashtable();
            for (ActivityType activityType2 : values()) {
                hashtable.put(activityType2.label, activityType2);
            }
            lookup = hashtable;
        }
        if (str != null) {
            activityType = lookup.get(str);
        }
        return activityType == null ? Unspecified : activityType;
    }

    @Override
    public final String toString() {
        return this.label;
    }
}
