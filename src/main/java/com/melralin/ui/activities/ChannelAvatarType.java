/*
 * Lists the attach type codes; values returns a copy, so callers cannot change the shared array.
 */
package com.melralin.ui.activities;

final class ChannelAvatarType {
    public static final int PICTURE = 1;
    private static final int[] VALUES = {PICTURE};

    public static int[] values() {
        return VALUES.clone();
    }

    protected ChannelAvatarType() {
        return;
    }
}
