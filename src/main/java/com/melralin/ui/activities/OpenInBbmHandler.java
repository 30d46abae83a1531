/*
 * Turns each message into a persistent dialog: message.obj must hold an AlertDialog.Builder, which
 * is cast and passed to OpenInBbmActivity.showPersistentDialog; any other object throws
 * ClassCastException.
 */
package com.melralin.ui.activities;

import android.os.Handler;
import android.os.Message;

final class OpenInBbmHandler extends Handler {
    final OpenInBbmActivity activity;

    OpenInBbmHandler(OpenInBbmActivity openInBbmActivity) {
        super();
        this.activity = openInBbmActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        OpenInBbmActivity.showPersistentDialog(this.activity, (android.support.v7.app.AlertDialog.Builder) message.obj);
    }
}
