package com.melralin.ui.activities;

import com.melralin.ui.dateofbirth.DialogCallback;

/**
 * The profile name dialog was accepted: MainActivity no longer holds it.
 */
final class ChatDialogListener implements DialogCallback {
    final MainActivity activity;

    ChatDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAccepted() {
        activity.chatDialog = com.garraro.a.a.o.e();
    }
}
