package com.melralin.ui.dialog;

import android.content.DialogInterface;

/**
 * One entry of an option dialog: its text, the value it stands for and what a tap on it does.
 */
public final class DialogOption {
    public final int textId;
    public final int value;
    public final DialogInterface.OnClickListener listener;

    public DialogOption(int textId, int value, DialogInterface.OnClickListener listener) {
        this.textId = textId;
        this.value = value;
        this.listener = listener;
    }
}
