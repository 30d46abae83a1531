package com.melralin.util;

/**
 * The contact sections of a channel's details whose value can be copied (ChannelDetailsFragment's
 * context menu); 0 is none.
 */
public final class ChannelMode {

    public static final int PIN = 1;
    public static final int PHONE = 2;
    public static final int EMAIL = 3;
    public static final int WEBSITE = 4;

    private ChannelMode() {
    }
}
