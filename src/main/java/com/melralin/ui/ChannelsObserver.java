package com.melralin.ui;

/**
 * Told when the soft keyboard shows (with its height) and when it hides.
 */
public interface ChannelsObserver {
    void onKeyboardShowing(int keyboardHeight);
    void onKeyboardHidden();
}
