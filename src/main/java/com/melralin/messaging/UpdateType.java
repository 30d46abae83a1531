/*
 * Update types of a notification, each tied to the string that appears in JSON. fromValue maps a
 * string back through a table built on first use, and toString returns the string. That lets
 * UpdateNotification.readFrom use the current type's string as its fallback.
 */
package com.melralin.messaging;

import java.util.Hashtable;

/**
 * Update types of an UpdateNotification
 */
public enum UpdateType {
    CalendarEventChange("CalendarEventChange"),
    CalendarEventNew("CalendarEventNew"),
    ListCommentPost("ListCommentPost"),
    ListItemChange("ListItemChange"),
    ListItemCompleted("ListItemCompleted"),
    ListItemDeleted("ListItemDeleted"),
    ListItemNew("ListItemNew"),
    PictureCaptionChange("PictureCaptionChange"),
    PictureCommentPost("PictureCommentPost"),
    PictureLike("PictureLike"),
    PicturePost("PicturePost"),
    /**
     * The string "MemberJoined" differs from the constant name, so fromValue only recognises
     * "MemberJoined".
     */
    MemberJoin("MemberJoined"),
    MemberLeft("MemberLeft"),
    Unspecified("");

    private final String value;

    UpdateType(String v) {
        value = v;
    }

    public final static UpdateType fromValue(String v) {
        if (valueMap == null) {
            Hashtable<String, UpdateType> map = new Hashtable<String, UpdateType>();
            for (UpdateType mode : UpdateType.values()) {
                map.put(mode.value, mode);
            }

            valueMap = map;
        }

        UpdateType rv = null;
        if (v != null) {
            rv = valueMap.get(v);
        }

        // Null or unmatched input yields Unspecified.
        if (rv == null) {
            rv = Unspecified;
        }
        return rv;
    }

    public final String toString() {
        return value;
    }

    private static Hashtable<String, UpdateType> valueMap;
}
