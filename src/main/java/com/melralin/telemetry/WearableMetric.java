/*
 * Holds the wearable report keys for connected devices and quick-reply counts, with replies in
 * groups kept under a separate key.
 */
package com.melralin.telemetry;

public enum WearableMetric {
    WearableConnected("Wearable Number of Connected Devices"),
    WearableQuickReplies("Wearable Number of replies"),
    WearableQuickRepliesInGroup("Wearable Number of replies In Group");

    private String label;

    WearableMetric(String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return label;
    }
}
