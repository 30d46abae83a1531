package com.melralin.ui.views;

/**
 * What the message options button shows: the timebomb timer, the message settings, the message
 * priority, or nothing.
 */
public final class MessageOptionsIconType {
    public static final int HIDDEN = 0;
    public static final int TIMEBOMB = 1;
    public static final int SETTINGS = 2;
    public static final int PRIORITY = 3;

    private MessageOptionsIconType() {
    }
}
