package com.melralin.bali.ui.main;

/**
 * The display styles of the main screen's tabs, numbered from 1 (see TabStyleMap).
 */
public final class ConversationRepository {
    public static final int ICON_WITH_TEXT = 1;
    static final int TEXT_ONLY = 2;
    static final int ICON_ONLY = 3;

    private static final int[] VALUES = {ICON_WITH_TEXT, TEXT_ONLY, ICON_ONLY};

    private ConversationRepository() {
    }

    static int[] values() {
        return VALUES.clone();
    }
}
