package com.melralin.model;

/**
 * Values as the service writes them; parse gives Unspecified for a label it does not know.
 */
public enum NotificationType {
    Avatar("Avatar"),
    CommentOnComments("CommentOnComments"),
    CommentOnPost("CommentOnPost"),
    FavoriteChannelPost("FavoriteChannelPost"),
    PersonalMessage("PersonalMessage"),
    Protected("Protected"),
    Unspecified("");

    private final String label;

    NotificationType(String label) {
        this.label = label;
    }

    public static NotificationType parse(String label) {
        for (NotificationType value : values()) {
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
