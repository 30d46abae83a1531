/*
 * Clear scopes for ChannelClearNotificationsRequest, either channel or post; Unspecified yields an
 * empty string.
 */
package com.melralin.model;

public enum NotificationClearType {
    Channel("Channel"),
    Post("Post"),
    Unspecified("");

    private final String value;

    NotificationClearType(String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return value;
    }
}
