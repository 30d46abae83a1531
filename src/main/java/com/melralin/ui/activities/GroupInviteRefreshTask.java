/*
 * Refreshes the pending group invitation screen from the invitation stored under the static
 * ReceivedPendingGroupInviteActivity.inviteId. Each evaluation fills the action bar title, inviter
 * name, PIN, invite message, status line, relative date and avatar, but only when the invitation's
 * status is TriState.YES. The wording of the message and status line, and whether accepting stays
 * allowed, depend on the invitation's state and on whether ProtectionUtils.isPendingSync reports
 * it. The avatar comes from a PIN-to-user lookup followed by a user lookup in the object store.
 */
package com.melralin.ui.activities;

import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.group.GroupInvitation;
import com.melralin.group.InvitationState;
import com.melralin.model.Contact2;
import com.melralin.model.PinMessage;
import com.melralin.util.DateFormatHelper;
import com.melralin.util.ProtectionUtils;
import com.melralin.util.TriState;

final class GroupInviteRefreshTask extends ObservableMonitor {

    final ReceivedPendingGroupInviteActivity activity;

    GroupInviteRefreshTask(final ReceivedPendingGroupInviteActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected final void evaluate() {
        GroupInvitation invite = activity.inviteRepo.groupService.getGroupInvitation(ReceivedPendingGroupInviteActivity.inviteId);

        // Any status other than YES skips every update, so the views keep whatever they last
        // showed.
        if (invite.status == TriState.YES) {

            ActionBar actionBar = activity.getSupportActionBar();
            // getSupportActionBar returns null when the activity has no action bar; the title is
            // then skipped.
            if (actionBar != null) {
                final String title = String.format(activity.getResources().getString(R.string.pending_invite_group_title), invite.groupName);
                actionBar.setTitle(title);
            }
            activity.nameView.setText(invite.inviterDisplayName);
            activity.pinView.setText(String.format(activity.getResources().getString(R.string.received_pending_invite_pin), invite.inviterPin));

            /* set "X invites you to join..." message */

            int invitingTitleId = R.string.pending_invite_group_invites_you_to;

            // The protected-group wording needs both a pending-sync invite and a non-empty
            // security question; if either is missing, the default wording stays.
            if (ProtectionUtils.isPendingSync(invite) && !TextUtils.isEmpty(invite.securityQuestion)) {
                invitingTitleId = R.string.pending_invite_protected_group_invites_you_to;
            }

            // Both templates take the inviter's display name first and the group name second.
            String inviteMessage = String.format(activity.getResources().getString(invitingTitleId), invite.inviterDisplayName, invite.groupName);
            activity.messageView.setText(inviteMessage);

            /* if group has too many members, descriptive message */

            if (invite.state == InvitationState.FailedToJoinTooManyMembers) {
                // This branch is tested first, so an invite with too many members never reaches
                // the passphrase messages, even when it is pending sync.
                activity.statusView.setVisibility(View.VISIBLE);
                String statusMessage = activity.getResources().getString(R.string.pending_invite_group_too_many_members);
                activity.statusView.setText(statusMessage);
            } else if (ProtectionUtils.isPendingSync(invite)) {
                /* status messages for passphrase-protected invitations */
                if (invite.state == InvitationState.FailedToJoinBadPassword) {
                    // For pending-sync invites, the bad-password text comes from
                    // activity.getPassphraseStatus rather than the fixed incorrect-answer string
                    // used further down.
                    activity.statusView.setVisibility(View.VISIBLE);
                    activity.statusView.setText(activity.getPassphraseStatus(invite));
                } else if (invite.state == InvitationState.InvitationAcceptedWaitingForPasswordVerification) {
                    // Other pending-sync states leave the status view untouched; this method makes
                    // that view visible but never hides it.
                    activity.statusView.setVisibility(View.VISIBLE);
                    activity.statusView.setText(activity.getResources().getString(R.string.verify_passphrase));
                }

                /* special handling of restore flag */
                if (invite.attemptsRemaining == 0 && activity.canAccept) {
                    // When no attempts remain, canAccept is cleared and the options menu is
                    // invalidated; the canAccept test keeps later evaluations from invalidating it
                    // again.
                    activity.canAccept = false;
                    activity.invalidateOptionsMenu();
                }
            } else if (invite.state == InvitationState.FailedToJoinNoInvitation) {
                // Reached only for invites that are not pending sync; the template takes the
                // inviter's display name.
                activity.statusView.setVisibility(View.VISIBLE);
                final String statusText = String.format
                        (activity.getResources().getString(R.string.pending_invite_group_no_invitation), invite.inviterDisplayName);
                activity.statusView.setText(statusText);
            } else if (invite.state == InvitationState.FailedToJoinBadPassword) {
                // A bad-password invite that is not pending sync gets the fixed incorrect-answer
                // string.
                activity.statusView.setVisibility(View.VISIBLE);
                final String statusText = activity.getResources().getString(R.string.pending_invite_group_incorrect_answer);
                activity.statusView.setText(statusText);
            }

            // The date and avatar steps run for every YES invitation, whichever state branch ran
            // above.
            final String dateText = DateFormatHelper.formatRelativeTime(activity.context, invite.timestamp);
            activity.dateView.setText(dateText);


            final PinMessage inviterPin = activity.inviteRepo.objectStore.getPinToUser(invite.inviterPin);
            // The default avatar is used unless both the PIN lookup and the following user lookup
            // report TriState.YES; only then is the user object passed to the avatar view.
            if (inviterPin.verdict != TriState.YES) {
                activity.avatarView.setContent(R.drawable.default_avatar);
            } else {
                final Contact2 user = activity.inviteRepo.objectStore.getUser(inviterPin.userUri);
                if (user.status != TriState.YES) {
                    activity.avatarView.setContent(R.drawable.default_avatar);
                } else {
                    activity.avatarView.setContent(user);
                }
            }
        }
    }
}
