package com.melralin.ui.activities;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;
import com.melralin.model.Contact2;

/**
 * 2 when the conversation has no single other party (a channel, a conference or a chat with
 * oneself), 1 when the other party is a contact, 0 while it is not.
 */
final class MembershipStateLoader extends Computed {
    final ConversationActivity activity;

    MembershipStateLoader(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object compute() throws ObservableException {
        if (!this.activity.isContactMode.get().booleanValue() || !this.activity.contact.get().isPresent()) {
            return Integer.valueOf(2);
        }
        Contact2 contact = this.activity.contact.get().get();
        return Integer.valueOf(contact.isContact ? 1 : 0);
    }
}
