/*
 * Fills SentPendingInviteActivity's detail screen when evaluate runs, in one of two modes. For a
 * group invite it cuts inviteKey down to the text after the last slash. It then looks that key up
 * as a contact, and as a group only when no contact matches, and sets the title, avatar, name,
 * pin, message and pending text from the result. Otherwise it loads the pending invite named by
 * the pending_contact_id extra and finishes when that invite no longer exists. If the invite
 * exists, it shows either the sender or an email layout, followed by status, time and greeting.
 * All results are written straight into the activity's views.
 */
package com.melralin.ui.activities;

import android.text.TextUtils;
import android.view.View;

import com.melralin.R;
import com.melralin.group.FileItem;
import com.melralin.iceberg.LocalContact;
import com.melralin.invite.InviteHelper;
import com.melralin.model.InvitationStatus;
import com.melralin.model.InviteMethod;
import com.melralin.model.Contact2;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.async.ObservableMonitor;
import com.melralin.util.DateFormatHelper;
import com.melralin.util.GroupHelper;
import com.melralin.util.TriState;

final class PendingInviteLoader extends ObservableMonitor {
    final SentPendingInviteActivity activity;

    PendingInviteLoader(SentPendingInviteActivity activity) {
        super((byte) 0);
        this.activity = activity;
        return;
    }

    @Override
    protected final void evaluate() {
        if (this.activity.isGroupInvite) {
            // With no slash, lastIndexOf returns -1 and the substring starts at 0, so the key is
            // kept whole. For example, "groups/AB12" becomes "AB12".
            int slashIndex = this.activity.inviteKey.lastIndexOf("/");
            // The cut key is written back to the activity; a later evaluate finds no slash and
            // leaves it unchanged.
            this.activity.inviteKey = this.activity.inviteKey.substring((slashIndex + 1), this.activity.inviteKey.length());
            LocalContact groupInfo = null;
            // A contact match wins: the group lookup runs only when no contact is found, so
            // groupInfo stays null whenever a contact exists.
            Contact2 contact = MessageTextHelper.lookupContact(this.activity.inviteKey, this.activity.services.store);
            if (contact == null) {
                groupInfo = MessageTextHelper.findGroupByName(this.activity.inviteKey);
            }

            // The title is built from groupName, not from whatever contact or group was found.
            this.activity.titleBar.setTitle(String.format(this.activity.getResources().getString(R.string.pending_invite_group_title), new Object[]{this.activity.groupName}));
            if (contact == null) {
                if (groupInfo == null) {
                    // When nothing matched, the name view is hidden and its text is not set here.
                    // The pending-text step below reads that text and falls back to inviteKey when
                    // it is empty.
                    this.activity.avatar.setContent(R.drawable.default_avatar);
                    this.activity.nameText.setVisibility(View.GONE);
                } else {
                    this.activity.avatar.setContent(groupInfo);
                    this.activity.nameText.setText(groupInfo.name);
                }
            } else {
                this.activity.avatar.setContent(contact);
                this.activity.nameText.setText(InviteHelper.getInviteDisplayName(this.activity.getApplicationContext(), contact, this.activity.invite));
            }

            // A null or empty pinCode falls back to the cut inviteKey in the same pin string.
            if ((this.activity.pinCode == null) || (this.activity.pinCode.isEmpty())) {
                this.activity.pinText.setText(String.format(this.activity.getResources().getString(R.string.received_pending_invite_pin), new Object[]{this.activity.inviteKey}));
            } else {
                this.activity.pinText.setText(String.format(this.activity.getResources().getString(R.string.received_pending_invite_pin), new Object[]{this.activity.pinCode}));
            }

            int messageRes;
            // Only a protected group that is not public gets the protected message; a protected
            // public group gets the default message.
            if ((this.activity.isProtected) && (!this.activity.isPublic)) {
                messageRes = R.string.protected_group_invite_message_default;
            } else {
                messageRes = R.string.group_invite_message_default;
            }

            this.activity.messageText.setText(String.format(this.activity.getResources().getString(messageRes), new Object[]{this.activity.groupName}));
            // This groupName-based text is only the fallback; it is replaced whenever settings
            // hold a FileItem for groupId.
            String pendingText = String.format(this.activity.getResources().getString(R.string.pending_invite_group_pending), new Object[]{this.activity.groupName});
            FileItem group = this.activity.services.settings.getFileItem(this.activity.groupId);
            if (group != null) {
                // The name is read back from the view filled above, so it is the contact or group
                // name, or inviteKey when that text is empty.
                String name = this.activity.nameText.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    name = this.activity.inviteKey;
                }

                pendingText = GroupHelper.getInvitationText(group, name);
            }

            this.activity.statusText.setVisibility(View.VISIBLE);
            this.activity.statusText.setText(pendingText);
            // Group mode takes its time from activity.timestamp, while the other mode uses
            // invite.timestamp.
            this.activity.timeText.setText(DateFormatHelper.formatRelativeTime(this.activity.getApplicationContext(), this.activity.timestamp));
        } else {
            // The invite is fetched again on each evaluate and stored on the activity, where later
            // reads find it.
            this.activity.invite = this.activity.services.store.getPendingInvite(this.activity.getIntent().getStringExtra("pending_contact_id"));
            // An invite that no longer exists (NO) closes the screen. The isFinishing check avoids a
            // second finish call.
            if (this.activity.invite.exists == TriState.NO) {
                if (!this.activity.isFinishing()) {
                    this.activity.finish();
                }
            } else {
                // The user is looked up before the branch even though the email branch never uses
                // it.
                Contact2 contact = this.activity.services.store.getUser(this.activity.invite.userUri);
                // Every method except Email shows the sender's avatar, name, and first recipient
                // as the pin; email invites hide those three views.
                if (this.activity.invite.inviteMethod != InviteMethod.Email) {
                    this.activity.titleBar.setTitle(R.string.received_pending_invite_title);
                    this.activity.avatar.setContent(contact);
                    this.activity.nameText.setText(InviteHelper.getInviteDisplayName(this.activity.getApplicationContext(), contact, this.activity.invite));
                    this.activity.pinText.setText(String.format(this.activity.getResources().getString(R.string.received_pending_invite_pin), new Object[]{MessageTextHelper.getFirstRecipient(contact)}));
                } else {
                    this.activity.titleBar.setTitle(R.string.invite_type_email);
                    this.activity.avatar.setVisibility(View.GONE);
                    this.activity.nameText.setVisibility(View.GONE);
                    this.activity.pinText.setVisibility(View.GONE);
                    // setPadding takes raw pixels: 10 above and 15 below the time text, with no
                    // left or right padding.
                    this.activity.timeText.setPadding(0, 10, 0, 15);
                }

                // Rejected maps to the declined string, as in the invitations list. Every other
                // status shows the pending string.
                String status = this.activity.getResources().getString(R.string.pending_invite_pending);
                if (this.activity.invite.status == InvitationStatus.Rejected) {
                    status = this.activity.getResources().getString(R.string.pending_invite_declined);
                }

                this.activity.statusText.setVisibility(View.VISIBLE);
                this.activity.statusText.setText(status);
                this.activity.timeText.setText(DateFormatHelper.formatRelativeTime(this.activity.getApplicationContext(), this.activity.invite.timestamp));
                this.activity.messageText.setText(this.activity.invite.greeting);
                // An empty message is hidden, so no blank row is left on screen; a loaded one shows.
                this.activity.messageText.setVisibility(TextUtils.isEmpty(this.activity.invite.greeting) ? View.GONE : View.VISIBLE);
            }
        }

        return;
    }
}
