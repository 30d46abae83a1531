/*
 * Registers a contact-invitation-accept message for the activity's inviteId with the activity's
 * object store, attaching the dialog's input text as the security answer, then dismisses the
 * dialog and finishes the activity.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

import com.melralin.AppLog;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.ui.dateofbirth.InputDialogFragment;

/**
 * Handles the accept button of the invitation dialog for activity.inviteId.
 */
final class InviteAcceptListener implements DialogInterface.OnClickListener {

    final ReceivedPendingInviteActivity activity;
    final InputDialogFragment acceptDialog;

    InviteAcceptListener(ReceivedPendingInviteActivity activity, InputDialogFragment acceptDialog) {
        this.activity = activity;
        this.acceptDialog = acceptDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int k) {
        AppLog.logGesture("handleInviteAccept Dialog RightButton Clicked", ReceivedPendingInviteActivity.class);
        ((ObjectStore) activity.store).register(MessageFactory.contactInvitationAccept(activity.inviteId).setSecurityAnswer(acceptDialog.getInputText()));
        // The dialog passed to onClick is the one dismissed; the acceptDialog field is only read
        // for its input text.
        dialogInterface.dismiss();
        activity.finish();
    }
}
