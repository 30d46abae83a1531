package com.melralin.ui.dialog;

import com.melralin.ui.dateofbirth.ItemCallback;

/**
 * One entry of an option dialog: its text, the value it stands for and what a tap on it does.
 */
public final class DialogOption {
    public final int textId;
    public final int value;
    public final ItemCallback listener;

    public DialogOption(int textId, int value, ItemCallback listener) {
        this.textId = textId;
        this.value = value;
        this.listener = listener;
    }
}
