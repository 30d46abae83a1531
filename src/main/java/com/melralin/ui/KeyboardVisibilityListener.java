/*
 * Callback that receives the code string of a selected emoticon.
 */
package com.melralin.ui;

public interface KeyboardVisibilityListener {
    void onEmoticonSelected(String emoticonCode);
}
