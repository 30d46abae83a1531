/*
 * Handles the positive button of the security question dialog shown by PendingInviteAcceptTask. It
 * sends an Accept response for the activity's static inviteId, carrying the typed answer, then
 * dismisses the dialog and finishes the activity.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

import com.melralin.BbmLog;
import com.melralin.group.GroupService;
import com.melralin.group.GroupsSupport;
import com.melralin.group.InvitationResponseType;
import com.melralin.ui.dateofbirth.InputDialogFragment;

/**
 * listener for user answering the security question of an invitation
 */
final class AcceptInviteNoPassphraseListener implements DialogInterface.OnClickListener
{
   final PendingInviteAcceptTask parent;
   final InputDialogFragment dialog;

   AcceptInviteNoPassphraseListener(final PendingInviteAcceptTask pia, final InputDialogFragment idg)
   {
      parent = pia;
      dialog = idg;
   }


   @Override public final void onClick(final DialogInterface dialogInterface, final int id)
   {
      BbmLog.logGesture("mAcceptGroupInviteMonitor Dialog RightButton Clicked", ReceivedPendingGroupInviteActivity.class);
      // The answer is sent with its case exactly as typed, because the dialog was set to preserve
      // case; the passphrase path uppercases instead.
      final String secQuestion = dialog.getInput();
      ((GroupService) parent.activity.inviteRepo.groupService).send(GroupsSupport.createResponse(ReceivedPendingGroupInviteActivity.inviteId, InvitationResponseType.Accept).withSecurityResponse(secQuestion));
      dialogInterface.dismiss();
      parent.activity.finish();
   }
}
