/*
 * Starts a BlockContactTask for the conversation's selected contact, and does nothing when no
 * contact is selected. The name and registration id come from the activity's local contact if
 * there is one, and otherwise from the selected contact. The recipient value always comes from the
 * selected contact. The result goes to an InviteResultCallback, which keeps the chosen name.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.iceberg.LocalContact;
import com.melralin.model.Contact2;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.util.chat.BlockContactTask;
import com.google.common.base.Optional;

final class InviteClickListener implements View.OnClickListener {
    final ConversationActivity activity;
    
    InviteClickListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Optional<Contact2> selectedContact = activity.selectedContact.get();

        if (selectedContact.isPresent()) {
            LocalContact localContact = activity.localContact.get().orNull();
            final String recipient;
            final long registrationId;

            // A local contact, when present, replaces the selected contact's display name and
            // regId.
            if (localContact == null) {
                recipient = MessageTextHelper.getDisplayName(activity.selectedContact.get().get());
                registrationId = activity.selectedContact.get().get().regId;
            } else {
                recipient = localContact.name;
                registrationId = localContact.registrationId;
            }

            final String recipientNameCopy = recipient;

            BlockContactTask task = new BlockContactTask(activity,
                    recipient, MessageTextHelper.getFirstRecipient(activity.selectedContact.get().get()),
                    registrationId,
                    new InviteResultCallback(this, recipientNameCopy));
            task.start();
        }
    }
}
