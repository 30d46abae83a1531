/*
 * Logs the cancel tap, then hands the bubble's current message to the host listener's onCancel.
 * Both the listener and the message are read at click time.
 */
package com.melralin.ui.messages;

import android.view.View;

import com.melralin.AppLog;

final class CancelClickListener implements View.OnClickListener {
    final FileTransferBubble host;
    CancelClickListener(final FileTransferBubble host) {
        this.host = host;
    }

    @Override
    public final void onClick(final View v) {
        AppLog.logGesture("Cancel Clicked", FileTransferBubble.class);
        host.listener.onCancel(host.currentMessage);
    }
}
