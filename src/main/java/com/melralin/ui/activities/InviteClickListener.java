package com.melralin.ui.activities;

import android.view.View;

import com.melralin.iceberg.LocalContact;
import com.melralin.model.Contact2;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.util.chat.BlockContactTask;
import com.garraro.a.a.o;

/**
 * Blocks and invites the selected contact through BlockContactTask; nothing happens without a
 * selected contact.
 */
final class InviteClickListener implements View.OnClickListener {
    final ConversationActivity activity;
    
    InviteClickListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        o<Contact2> selectedContact = activity.selectedContact.get();

        if (selectedContact.b()) {
            LocalContact localContact = activity.localContact.get().d();
            final String recipient;
            final long registrationId;

            // Name and registration id come from the linked local contact when there is one,
            // otherwise from the selected contact.
            if (localContact == null) {
                recipient = MessageTextHelper.getDisplayName(activity.selectedContact.get().c());
                registrationId = activity.selectedContact.get().c().regId;
            } else {
                recipient = localContact.name;
                registrationId = localContact.registrationId;
            }

            final String recipientNameCopy = recipient;

            // The PIN always comes from the selected contact, even when the name and id came from
            // the local contact.
            BlockContactTask task = new BlockContactTask(activity,
                    recipient, MessageTextHelper.getFirstRecipient(activity.selectedContact.get().c()),
                    registrationId,
                    new InviteResultCallback(this, recipientNameCopy));
            // InviteResultCallback sends the invite when the task reports back.
            task.start();
        }
    }
}
