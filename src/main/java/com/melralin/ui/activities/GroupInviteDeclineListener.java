/*
 * Positive-button handler for the group invitation decline dialog: it picks a response type from
 * the dialog's first checkbox, sends the built invitation response through the group service, then
 * dismisses the dialog and finishes the activity it reaches through the task.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

import com.melralin.AppLog;
import com.melralin.group.GroupService;
import com.melralin.group.GroupsSupport;
import com.melralin.group.InvitationResponseType;
import com.melralin.ui.dateofbirth.CustomInfoCheckboxDialog;

final class GroupInviteDeclineListener implements DialogInterface.OnClickListener {
    final DeclineInviteTask task;
    final CustomInfoCheckboxDialog decline;

    GroupInviteDeclineListener(DeclineInviteTask task, CustomInfoCheckboxDialog decline) {
        this.task = task;
        this.decline = decline;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AppLog.logGesture("handleInviteIgnore Dialog PositiveButton Clicked", ReceivedPendingGroupInviteActivity.class);
        // A checked first box gives DeclineSendResponse and an unchecked one gives
        // DeclineDontSendResponse; the invitation id comes from the static
        // ReceivedPendingGroupInviteActivity.inviteId, not from the task.
        InvitationResponseType responseType = this.decline.isFirstChecked() ? InvitationResponseType.DeclineSendResponse : InvitationResponseType.DeclineDontSendResponse;
        ((GroupService) task.activity.inviteRepo.groupService).send(GroupsSupport.buildInvitationResponse(ReceivedPendingGroupInviteActivity.inviteId, responseType));
        this.decline.dismiss();
        task.activity.finish();
    }
}
