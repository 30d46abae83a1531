/*
 * Monitor that reads the pending contact invitation for activity.inviteId from activity.store on
 * each evaluation. It finishes the activity when the invitation no longer exists, marks it read
 * when needed, and otherwise fills the avatar, name, PIN, message and date views from the
 * invitation and the contact it refers to.
 */
package com.melralin.ui.activities;

import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.invite.InviteHelper;
import com.melralin.model.Contact2;
import com.melralin.model.Invitation;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.util.DateFormatHelper;
import com.melralin.util.TriState;

/**
 * Fills the pending contact invitation screen from the invitation stored under activity.inviteId.
 */
final class InviteRefreshTask extends ObservableMonitor {

    final ReceivedPendingInviteActivity activity;

    InviteRefreshTask(final ReceivedPendingInviteActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        final Invitation invitation = activity.store.getPendingContact(activity.inviteId);
        // Only TriState.NO closes the screen; any other value goes on to fill the views.
        if (invitation.exists == TriState.NO) {
            activity.finish();
            // Returning here keeps a finishing activity from having its views updated.
            return;
        }

        // markInviteRead is skipped when the invitation already reports itself read.
        if (!invitation.read) {
            activity.markInviteRead();
        }

        final Contact2 contactToAccept = activity.store.getUser(invitation.userUri);

        activity.avatarView.setContent(contactToAccept);

        activity.nameView.setText(MessageTextHelper.getDisplayName(contactToAccept));
        // The PIN line is the template filled with the contact's first recipient from
        // MessageTextHelper.
        activity.pinView.setText(String.format(activity.getResources().getString(R.string.received_pending_invite_pin), MessageTextHelper.getFirstRecipient(contactToAccept)));
        activity.messageView.setText(InviteHelper.getInviteMessageText(activity.getApplicationContext(), invitation));

        // The date is formatted relative to the current time from invitation.timestamp, using the
        // application context.
        activity.dateView.setText(DateFormatHelper.formatRelativeTime(activity.getApplicationContext(), invitation.timestamp));
    }
}
