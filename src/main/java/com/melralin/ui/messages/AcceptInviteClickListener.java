/*
 * Accept-button handler for a reinvite row. It logs the tap and starts the row's InviteTask, which
 * sends the invite once the sender has a pin.
 */
package com.melralin.ui.messages;

import android.view.View;

import com.melralin.AppLog;

final class AcceptInviteClickListener implements View.OnClickListener {
    final ReinviteRequestRow owner;

    AcceptInviteClickListener(ReinviteRequestRow owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
        AppLog.logGesture("Accept Clicked", ReinviteRequestRow.class);
        owner.inviteTask.start();
    }
}
