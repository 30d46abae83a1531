package com.melralin.ui;

/**
 * The input panel as the emoticon panel layout sees it: it takes picked emoticons and follows
 * the soft keyboard's height.
 */
public interface EmoticonInsertListener extends ChannelPickerAdapter {
    void onKeyboardHeightChanged(int height);

    void onKeyboardClosed();
}
