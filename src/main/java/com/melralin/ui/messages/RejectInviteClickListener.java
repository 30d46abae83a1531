/*
 * Reject-button handler for a reinvite row. It logs the tap and registers a clear-invite request
 * for the message's sender, with none of the accept path's pin checks or view updates.
 */
package com.melralin.ui.messages;

import android.view.View;

import com.melralin.AppLog;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;

final class RejectInviteClickListener implements View.OnClickListener {
    final ReinviteRequestRow owner;

    RejectInviteClickListener(ReinviteRequestRow owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
        AppLog.logGesture("Reject Clicked", ReinviteRequestRow.class);

        ((ObjectStore) owner.controller).register(MessageFactory.createClearInviteRequest(owner.message.senderUri));
    }
}
