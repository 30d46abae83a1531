package com.melralin.ui;

/**
 * Receives the emoticons picked in an EmoticonPicker.
 */
public interface ChannelPickerAdapter {
    void insertEmoticon(String emoticon);
}
