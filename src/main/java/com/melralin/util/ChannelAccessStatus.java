/*
 * Enumerates channel access states, each paired with a text label, and maps a label back to its
 * state.
 */
package com.melralin.util;

public enum ChannelAccessStatus {
    STATUS_NOT_ALLOWED("NotAllowed"),
    STATUS_ENABLED("Enabled"),
    STATUS_DISABLED("Disabled"),
    STATUS_INITIALIZING("Initializing"),
    STATUS_BLOCKED_BY_POLICY("BlockedByPolicy");

    private final String label;

    ChannelAccessStatus(String label) {
        this.label = label;
    }

    /**
     * The match ignores case, so "enabled" gives STATUS_ENABLED; a null or unknown label returns
     * null.
     */
    public static ChannelAccessStatus fromLabel(String label) {
        if (label != null)
            for (ChannelAccessStatus channelAccessStatus : values()) {
                if (label.equalsIgnoreCase(channelAccessStatus.label))
                    return channelAccessStatus;
            }
        return null;
    }
}
