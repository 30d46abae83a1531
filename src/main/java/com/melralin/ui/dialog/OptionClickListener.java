package com.melralin.ui.dialog;

import android.content.DialogInterface;

import java.util.List;

/**
 * Hands a tap on a dialog row to the callback of the DialogOption shown there, then cancels the
 * dialog, so its cancel listener finishes what the option started.
 */
public final class OptionClickListener implements DialogInterface.OnClickListener {
    final OptionDialogBuilder dialogBuilder;
    final List<DialogOption> options;

    public OptionClickListener(OptionDialogBuilder dialogBuilder, List<DialogOption> options) {
        this.dialogBuilder = dialogBuilder;
        this.options = options;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which >= 0 && which < options.size()) {
            DialogOption option = options.get(which);
            if (option.listener != null) {
                option.listener.invoke();
            }
        }
        dialog.cancel();
    }
}
