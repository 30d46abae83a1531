/*
 * Fills the lookup table once, when the class loads; entries that are not set stay 0, which the
 * switch treats as its default case.
 */
package com.melralin.util;

// Maps each ChannelCopyField value to its case index in CopyCommentToClipboardAction.
final class ChannelCopyFieldSwitchMap {
    static final int[] map = new int[ChannelCopyField.values().length];

    static {
        // Each assignment is wrapped so that a missing constant leaves its slot at 0 rather than
        // stopping class initialization.
        try {
            map[ChannelCopyField.ID - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[ChannelCopyField.DISPLAY_NAME - 1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[ChannelCopyField.EXTERNAL_ID - 1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[ChannelCopyField.CONTENT - 1] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
