/*
 * Monitor that reads the conversation's contact on each evaluation. It shows the protected-policy
 * screen when protection is active for that contact, and does nothing when no contact is present.
 */
package com.melralin.ui.activities;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.model.Contact2;
import com.melralin.util.ProtectionUtils;
import com.google.common.base.Optional;

/**
 * Conversation ui state checker
 * 
 */
final class ConversationCheckTask extends ObservableMonitor {
    final PrivateConversationActivity conversation;

    ConversationCheckTask(PrivateConversationActivity conversation) {
        super();
        this.conversation = conversation;
    }

    @Override
    protected void evaluate() throws ObservableException {
        final Optional<Contact2> contact = conversation.contactSource.get();

        // isPresent is checked first so that get() is never called on an absent Guava Optional,
        // which would throw IllegalStateException.
        if (contact.isPresent()
                && ProtectionUtils
                        .isProtectionActiveFor(conversation.chatService, contact.get())) {
            conversation.showProtectedPolicyActivity();
        }
    }
}
