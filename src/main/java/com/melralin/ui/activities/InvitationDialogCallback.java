/*
 * Completes a channel invitation after the date-of-birth dialog. onComplete sends the subscribe
 * request through the owning SocialInvitationTask with that task's stored minimum age, then
 * dismisses the dialog this callback was built for.
 */
package com.melralin.ui.activities;

import com.melralin.model.ChannelInvite;
import com.melralin.ui.dateofbirth.CompletionListener;
import com.melralin.ui.dateofbirth.DateOfBirthDialog;

final class InvitationDialogCallback implements CompletionListener {
    final DateOfBirthDialog dialog;
    final ChannelInvite invitation;
    final SocialInvitationTask owner;

    InvitationDialogCallback(SocialInvitationTask task, ChannelInvite invitation, DateOfBirthDialog dialog) {
        owner = task;
        this.invitation = invitation;
        this.dialog = dialog;
    }

    @Override
    public final void onComplete() {
        owner.sendInvitation(invitation, owner.timeMillis);
        dialog.dismiss();
    }
}
