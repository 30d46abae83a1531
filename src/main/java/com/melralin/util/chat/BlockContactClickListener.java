/*
 * Handles the positive button of the block-contact dialog: it logs the gesture, dismisses the
 * dialog, then passes the BlockContactTask's chat id and timestamp to its callback, if one was
 * given.
 */
package com.melralin.util.chat;

import android.content.DialogInterface;

import com.melralin.AppLog;

final class BlockContactClickListener implements DialogInterface.OnClickListener {
    final BlockContactTask task;

    BlockContactClickListener(BlockContactTask taskParam) {
        this.task = taskParam;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppLog.logGesture("right button clicked", this.task.activity.getClass());
        dialog.dismiss();
        if (this.task.listener != null) {
            this.task.listener.onContactBlocked(this.task.chatId, this.task.timestamp);
        }
    }
}
