package com.melralin.ui;

/**
 * What the emoticon/sticker picker offers: emoticons and stickers, emoticons only (no tabs),
 * stickers locked (shown but not sendable), or the stickers opened directly.
 */
final class PickerMode {
    static final int EMOTICONS_AND_STICKERS = 1;
    static final int EMOTICONS_ONLY = 2;
    static final int EMOTICON_ONLY = EMOTICONS_ONLY;
    static final int EMOTICON = EMOTICONS_ONLY;
    static final int STICKERS_LOCKED = 3;
    static final int STICKER_ONLY = 4;

    private PickerMode() {
    }
}
