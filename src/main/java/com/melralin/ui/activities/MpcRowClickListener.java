/*
 * Routes a tap on a group participant row. A member in KeyExchange that needs a retry gets
 * sendUserMessage for this group. Otherwise the contact's participant state chooses between a
 * pending invite, a PIN invite and opening a chat.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.invite.InviteHelper;
import com.melralin.model.MemberState;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.ui.ChatParticipantUtils;
import com.melralin.ui.ParticipantState;
import com.melralin.util.ChatLauncher;

final class MpcRowClickListener implements View.OnClickListener {

    @Override
    public final void onClick(final View v) {
        // The retry check comes first, so a member that passes it never reaches the state switch
        // below.
        if (this.row.member.state == MemberState.KeyExchange && ChatParticipantUtils.requiresRetry(this.row.member, this.row.activity.isAdmin)) {
            ChatParticipantUtils.sendUserMessage(this.row.contact, this.row.activity.mpcUri);
            return;
        }

        // A state other than the three listed matches no case, and the tap does nothing.
        switch (ChatParticipantUtils.getParticipantState(this.row.contact)) {
            case ParticipantState.ADD_CONTACT:
                InviteHelper.openPendingInvite(this.row.activity, this.row.contact);
                break;
            case ParticipantState.INVITE_BY_PIN:
                InviteHelper.openInviteForPin(this.row.activity, MessageTextHelper.getFirstRecipient(this.row.contact));
                break;
            case ParticipantState.CONTACT:
                ChatLauncher.startChatWithUser(this.row.activity, this.row.contact.uri);
                break;
        }
    }

    // Members
    final MpcParticipantRowRunnable row;

    MpcRowClickListener(MpcParticipantRowRunnable runnable) {
        this.row = runnable;
    }
}
