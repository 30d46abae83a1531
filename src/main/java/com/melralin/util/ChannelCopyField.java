package com.melralin.util;

/**
 * The channel fields that can be copied to the clipboard, numbered from 1 as callers pass them.
 */
final class ChannelCopyField {

    static final int ID = 1;
    static final int DISPLAY_NAME = 2;
    static final int EXTERNAL_ID = 3;
    static final int CONTENT = 4;

    private static final int[] VALUES = {ID, DISPLAY_NAME, EXTERNAL_ID, CONTENT};

    private ChannelCopyField() {
    }

    static int[] values() {
        return VALUES.clone();
    }
}
