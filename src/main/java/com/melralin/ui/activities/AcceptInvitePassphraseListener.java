/*
 * Handles the positive button of the passphrase dialog shown by PendingInviteAcceptTask. It
 * uppercases the entered passphrase and sends it as the security response of an Accept for the
 * static inviteId, then dismisses the dialog and finishes the activity.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

import com.melralin.BbmLog;
import com.melralin.group.GroupService;
import com.melralin.group.GroupsSupport;
import com.melralin.group.InvitationResponseType;
import com.melralin.ui.dateofbirth.InputDialogFragment;

import java.util.Locale;

/**
 * listener for user supplying a passphrase to accept an invitation
 */
final class AcceptInvitePassphraseListener implements DialogInterface.OnClickListener
{
   final PendingInviteAcceptTask parent;
   final InputDialogFragment dialog;

   AcceptInvitePassphraseListener(final PendingInviteAcceptTask pia, final InputDialogFragment idg) {
      parent = pia;
      dialog = idg;
   }


   @Override public final void onClick(final DialogInterface dialogInterface, final int id)
   {
      BbmLog.logGesture("mAcceptGroupInviteMonitor Dialog RightButton Clicked", ReceivedPendingGroupInviteActivity.class);
      // Locale.US gives a fixed case mapping, so the same input always yields the same uppercase
      // passphrase whatever the device locale; a Turkish locale, for example, would otherwise map
      // i differently.
      final String passphrase = dialog.getInput().toUpperCase(Locale.US);
      ((GroupService) parent.activity.inviteRepo.groupService).send(GroupsSupport.createResponse(ReceivedPendingGroupInviteActivity.inviteId, InvitationResponseType.Accept).withSecurityResponse(passphrase));
      dialogInterface.dismiss();
      parent.activity.finish();
   }
}
