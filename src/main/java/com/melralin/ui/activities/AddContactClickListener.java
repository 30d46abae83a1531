/*
 * Handles a tap on the conversation's add-contact button by checking three sources in priority
 * order: a pending invitation received from this person, then a local contact to invite, then the
 * selected contact of a one-to-one conversation. Each source is an Optional observable held by the
 * activity, so the first one present decides the action. An invitation without a security question
 * is accepted at once through the object store, while one with a question opens a screen where the
 * user can answer it.
 */
package com.melralin.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.iceberg.LocalContact;
import com.melralin.invite.InviteHelper;
import com.melralin.model.Contact2;
import com.melralin.model.Invitation;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.d.lists.MessageTextHelper;
import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.List;

final class AddContactClickListener implements View.OnClickListener {
    final ConversationActivity mActivity;
    
    AddContactClickListener(ConversationActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        AppLog.logDebugFor("mPhoneContactAddButton on Click", getClass(), new Object[0]);
        // pendingInvite is checked first, so a received invitation wins over sending a new invite
        // even when a local or selected contact is also present.
        Optional<Invitation> invite = mActivity.pendingInvite.get();
        if (invite.isPresent()) {
            Invitation i = invite.get();
            if (TextUtils.isEmpty(i.securityQuestion)) {
                // This is a pending contact invitation without a secret question,
                // just accept it
                ((ObjectStore) mActivity.objectStore).register(MessageFactory.contactInvitationAccept(i.id));
                AppLog.logDebugFor("accept received invite", getClass(), new Object[0]);
            } else {
                // This is a pending contact invitation with a secret question,
                // show the invite activity and let the user answer
                Intent openPendingInvite = new Intent(mActivity,
                        ReceivedPendingInviteActivity.class);
                // Only the invitation id is passed in the intent, under the key
                // pending_contact_id.
                openPendingInvite.putExtra("pending_contact_id", i.id);
                mActivity.startActivity(openPendingInvite);
                AppLog.logDebugFor("open pending invite", getClass(), new Object[0]);
            }
        } else {
            Optional<LocalContact> localContact = mActivity.localContact.get();
            if (localContact.isPresent()) {
                // Invite this local contact
                InviteHelper.getInstance((Context) mActivity).showInviteOptionsForTemplate(
                        localContact.get(), mActivity);
                AppLog.logDebugFor("send a LocalContact invite", getClass(), new Object[0]);
            } else {
                Optional<Contact2> selectedContact = mActivity.selectedContact.get();
                if (selectedContact.isPresent()) {
                    // Invite the person in this 1:1 conversation
                    InviteHelper inviteHelper = InviteHelper.getInstance((Context) mActivity);
                    Contact2 receiver = selectedContact.get();
                    // At the contact limit the send is skipped without any message to the user,
                    // and the debug log below runs either way.
                    boolean contactLimitReached = InviteHelper.isContactLimitReached(mActivity);

                    if (!contactLimitReached) {
                        String message = inviteHelper.context.getResources().getString(
                                R.string.invite_message_default);
                        List<String> users = new ArrayList<String>();
                        // The invite goes to a one-element list holding the receiver's first
                        // recipient value, and the receiver's display name is passed with it.
                        String pin = MessageTextHelper.getFirstRecipient(receiver);

                        users.add(pin);
                        inviteHelper.sendInvitesToUsers(message, users,
                                MessageTextHelper.getDisplayName(receiver));
                    }
                    AppLog.logDebugFor("send a 1to1 user invite", getClass(), new Object[0]);
                }
            }
        }
    }
}
