package com.melralin.ui.appdetails;

import com.melralin.util.ChannelMode;

/**
 * The copy label of each channel detail section (ChannelMode - 1): 1 website, 2 email, 3 PIN,
 * 4 phone.
 */
final class ChannelStateMapping {
    static final int[] ordinals = new int[4];

    static {
        ordinals[ChannelMode.WEBSITE - 1] = 1;
        ordinals[ChannelMode.EMAIL - 1] = 2;
        ordinals[ChannelMode.PIN - 1] = 3;
        ordinals[ChannelMode.PHONE - 1] = 4;
    }

    private ChannelStateMapping() {
    }
}
