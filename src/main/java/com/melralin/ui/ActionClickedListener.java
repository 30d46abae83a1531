package com.melralin.ui;

/**
 * Taps on the send and attach buttons of an input bar (the personal status bar).
 */
public interface ActionClickedListener {
    void onSendClicked();

    void onAttachClicked();
}
