/*
 * Stops the owning EndChatTask whenever its dialog is dismissed, including the dismiss() made by
 * EndChatConfirmListener after confirmation.
 */
package com.melralin.util.chat;

import android.content.DialogInterface;

final class EndChatDismissListener implements DialogInterface.OnDismissListener {
    final EndChatTask owner;

    EndChatDismissListener(EndChatTask ownerParam) {
        this.owner = ownerParam;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.owner.stop();
    }
}
