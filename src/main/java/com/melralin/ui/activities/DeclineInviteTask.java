/*
 * Decides how to decline the invitation named by the activity's static inviteId once its status is
 * YES. If the invitation is pending sync with no attempts left, it is declined without sending a
 * response and the activity finishes. Otherwise a checkbox dialog names the contact and hands
 * confirmation to a GroupInviteDeclineListener built from this task and the dialog.
 */
package com.melralin.ui.activities;

import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.group.GroupInvitation;
import com.melralin.group.GroupService;
import com.melralin.group.GroupsSupport;
import com.melralin.group.InvitationResponseType;
import com.melralin.ui.dateofbirth.CustomInfoCheckboxDialog;
import com.melralin.util.ProtectionUtils;
import com.melralin.util.TriState;

/**
 * task which handles the business of declining an invite
 */
final class DeclineInviteTask extends ConditionMonitor
{
   final ReceivedPendingGroupInviteActivity activity;

   DeclineInviteTask(final ReceivedPendingGroupInviteActivity act) { activity = act; }


   @Override protected final boolean checkDone() throws ObservableException
   {
      boolean more = false;
      final GroupInvitation invite = activity.inviteRepo.groupService.getInvitation(ReceivedPendingGroupInviteActivity.inviteId);
      if (invite.status == TriState.YES) {
         more = true;
         // Both conditions must hold: a pending-sync invitation with, say, one attempt remaining
         // still goes to the dialog.
         if(ProtectionUtils.isPendingSync(invite) && invite.attemptsRemaining == 0) {
            ((GroupService) activity.inviteRepo.groupService).send(GroupsSupport.createResponse(ReceivedPendingGroupInviteActivity.inviteId, InvitationResponseType.DeclineDontSendResponse));
            activity.finish();
         } else {
            // The contact name is read from the on-screen name view and formatted into both the
            // dialog title and its message.
            final String contactName = activity.nameView.getText().toString();
            final CustomInfoCheckboxDialog cicd = CustomInfoCheckboxDialog.getPositiveButton();
            cicd.title = String.format(activity.getString(R.string.received_pending_group_invite_ignore), contactName);
            cicd.setFirstLabel(R.string.send_decline_response);
            cicd.setMessage(String.format(activity.getString(R.string.contact_will_see_declined_invitation), contactName));
            cicd.setNegativeButton(R.string.cancel_narrowbutton);
            cicd.setPositiveButton(R.string.ok);
            cicd.positiveListener = new GroupInviteDeclineListener(this, cicd);
            cicd.showDialog(activity);
         }
      }
      else if (invite.status != TriState.NO) more = false;
      else more = true;
      return more;
   }
}
