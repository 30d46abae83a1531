package com.melralin.ui;

/**
 * Taps on the personal status bar's send and image buttons.
 */
public interface ActionClickListener {
    void onSendClick();

    void onImageClick();
}
