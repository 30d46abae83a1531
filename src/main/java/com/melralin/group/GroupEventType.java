package com.melralin.group;

/**
 * Values as the service writes them; parse gives Unspecified for a label it does not know.
 */
public enum GroupEventType {
    CalendarEventNew("CalendarEventNew"),
    ListCommentPost("ListCommentPost"),
    ListItemNew("ListItemNew"),
    MemberJoined("MemberJoined"),
    MemberLeft("MemberLeft"),
    PictureCommentPost("PictureCommentPost"),
    PicturePost("PicturePost"),
    Unspecified("");

    private final String label;

    GroupEventType(String label) {
        this.label = label;
    }

    public static GroupEventType parse(String label) {
        for (GroupEventType value : values()) {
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
