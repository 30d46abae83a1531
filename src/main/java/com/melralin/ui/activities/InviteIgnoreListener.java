/*
 * Registers a contact-invitation-delete message for the activity's inviteId with the object store,
 * passing the ignore dialog's first and second checkbox states in that order, then dismisses the
 * dialog and finishes the activity.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

import com.melralin.AppLog;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.ui.dateofbirth.CustomInfoCheckboxDialog;

/**
 * Handles the ignore dialog's positive button for activity.inviteId.
 */
final class InviteIgnoreListener implements DialogInterface.OnClickListener {

    final ReceivedPendingInviteActivity activity;
    final CustomInfoCheckboxDialog ignoreDialog;

    InviteIgnoreListener(ReceivedPendingInviteActivity activity, CustomInfoCheckboxDialog ignoreDialog) {
        this.activity = activity;
        this.ignoreDialog = ignoreDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AppLog.logGesture("handleInviteIgnore Dialog PositiveButton Clicked", ReceivedPendingInviteActivity.class);
        ((ObjectStore) activity.store).register(MessageFactory.contactInvitationDelete(activity.inviteId, this.ignoreDialog.isFirstChecked(), this.ignoreDialog.isSecondChecked()));
        // Unlike the accept handler, this dismisses the stored ignoreDialog field rather than the
        // dialogInterface argument.
        this.ignoreDialog.dismiss();
        activity.finish();
    }
}
