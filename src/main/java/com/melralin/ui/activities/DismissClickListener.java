/*
 * Dialog button handler for a private conversation. It logs the tap, dismisses the dialog it is
 * attached to and then opens the protected-policy screen.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

import com.melralin.AppLog;

/**
 * An OnClickListener that dismisses the calling dialog.
 */
final class DismissClickListener implements DialogInterface.OnClickListener {

    final PrivateConversationActivity conversation;

    DismissClickListener(PrivateConversationActivity conversation) {
        super();
        this.conversation = conversation;
    }

/**
 * {@inheritDoc}
 */
@Override
public void onClick(DialogInterface dialog, int which) {
    AppLog.logGesture("right button clicked",
                      PrivateConversationActivity.class);
    // The which argument is not read, so any button wired to this listener behaves the same way.
    dialog.dismiss();

    conversation.showProtectedPolicyActivity();

}

}
