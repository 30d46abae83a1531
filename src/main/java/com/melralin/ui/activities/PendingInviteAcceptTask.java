/*
 * Once the invitation for the static inviteId reaches YES status, this task accepts it. It accepts
 * directly when there is no security question and otherwise opens an input dialog. Pending-sync
 * invitations get a passphrase dialog answered by AcceptInvitePassphraseListener. Others show the
 * security question and are answered by AcceptInviteNoPassphraseListener. Both listeners send the
 * response and finish the activity.
 */
package com.melralin.ui.activities;

import android.text.TextUtils;

import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.group.GroupInvitation;
import com.melralin.group.GroupService;
import com.melralin.group.GroupsSupport;
import com.melralin.group.InvitationResponseType;
import com.melralin.ui.dateofbirth.InputDialogFragment;
import com.melralin.util.ProtectionUtils;
import com.melralin.util.TriState;

/**
 * Waits for the pending invitation to be available, then accepts it directly or asks for the passphrase or the
 * answer to its security question
 */
final class PendingInviteAcceptTask extends ConditionMonitor
{
   final ReceivedPendingGroupInviteActivity activity;

   PendingInviteAcceptTask(final ReceivedPendingGroupInviteActivity act) { activity = act; }


   @Override protected final boolean checkDone() {
      // Stays false while the status is anything other than YES, so no dialog or response happens;
      // a YES status sets it true whichever branch ran.
      boolean done = false;
      final GroupInvitation invite = activity.inviteRepo.groupService.getInvitation(ReceivedPendingGroupInviteActivity.inviteId);
      if(invite.status == TriState.YES)
      {
         // A null or zero-length question counts as none, so the Accept goes out with no security
         // response.
         if(TextUtils.isEmpty(invite.securityQuestion))
         {
            ((GroupService) activity.inviteRepo.groupService).send(GroupsSupport.createResponse(ReceivedPendingGroupInviteActivity.inviteId, InvitationResponseType.Accept));
            activity.finish();
         }
         else
         {
            final InputDialogFragment idg = InputDialogFragment.newInputDialog();
            if(ProtectionUtils.isPendingSync(invite))
            {
               idg.setTitle(R.string.submit_passphrase_title);

               // The passphrase prompt comes from the activity, not from the invitation's question
               // text.
               idg.setMessage(activity.getPassphrasePrompt(invite));
               idg.setHint(R.string.enter_passphrase_hint);
               idg.maxLength = 32;
               idg.setNegativeButton(R.string.cancel);
               idg.setPositiveButton(R.string.submit_passphrase);

               idg.positiveListener = new AcceptInvitePassphraseListener(this, idg);
            }
            else
            {
               idg.setTitle(R.string.dialog_invite_security_question_title);

               idg.setMessage(invite.securityQuestion);
               idg.setHint(R.string.dialog_invite_security_question_hint);
               idg.maxLength = 32;
               // Only the question path calls preserveCase; the passphrase listener uppercases its
               // input instead.
               idg.preserveCase();
               idg.setNegativeButton(R.string.cancel);
               idg.setPositiveButton(R.string.submit_passphrase);

               idg.positiveListener = new AcceptInviteNoPassphraseListener(this, idg);
            }
            idg.showDialog(activity);
         }
         done = true;
      }
      return done;
   }
}
