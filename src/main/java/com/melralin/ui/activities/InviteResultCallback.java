/*
 * Runs once the block step reports back: it sends an invite message using the name captured by
 * InviteClickListener plus the reported pin and registration id, then refreshes the conversation
 * UI with all three flags set to false.
 */
package com.melralin.ui.activities;

import com.melralin.invite.InviteHelper;
import com.melralin.util.chat.ContactBlockCallback;

final class InviteResultCallback implements ContactBlockCallback {
    final InviteClickListener parent;
    final String recipient;
    
    InviteResultCallback(InviteClickListener parent, String recipient) {
        this.parent = parent;
        this.recipient = recipient;
    }

    @Override
    public void onContactBlocked(String pin, long registrationId) {
        InviteHelper.sendInviteMessage(recipient, pin, registrationId);
        ConversationActivity.refreshUi(parent.activity, false, false, false);
    }
}
