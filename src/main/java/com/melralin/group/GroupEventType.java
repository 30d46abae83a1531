/*
 * Maps event labels from the service to constants and back. parse scans values() in declaration
 * order and returns the first constant whose label matches, falling back to Unspecified; toString
 * returns the label.
 */
package com.melralin.group;

/**
 * Values as the service writes them; parse gives Unspecified for a label it does not know.
 */
public enum GroupEventType {
    CalendarEventChange("CalendarEventChange"),
    CalendarEventNew("CalendarEventNew"),
    ListCommentPost("ListCommentPost"),
    ListItemChange("ListItemChange"),
    ListItemCompleted("ListItemCompleted"),
    ListItemDeleted("ListItemDeleted"),
    ListItemNew("ListItemNew"),
    MemberJoined("MemberJoined"),
    MemberLeft("MemberLeft"),
    PictureCaptionChange("PictureCaptionChange"),
    PictureCommentPost("PictureCommentPost"),
    PictureLike("PictureLike"),
    PicturePost("PicturePost"),
    Unspecified("");

    private final String label;

    GroupEventType(String label) {
        this.label = label;
    }

    public static GroupEventType parse(String label) {
        for (GroupEventType value : values()) {
            // label.equals(null) is false for every constant, so parse(null) ends at the fallback
            // and returns Unspecified.
            if (value.label.equals(label)) {
                return value;
            }
        }
        return Unspecified;
    }

    @Override
    public final String toString() {
        return this.label;
    }
}
