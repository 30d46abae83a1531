package com.melralin.ui.activities;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;
import com.melralin.model.Contact2;
import com.melralin.model.Invitation;
import com.melralin.util.TriState;
import com.google.common.base.Optional;

/**
 * Derived value for ConversationActivity: a contact invitation received from the person in this
 * conversation.
 */
final class PendingInviteLookup extends Computed {
    final ConversationActivity activity;
    
    PendingInviteLookup(ConversationActivity activity) {
        super();
        this.activity = activity;
        // Computes at construction as Computed(byte) would, but after the activity is set.
        get2();
    }

    /**
     * Yields the first matching invitation, or the fallback when conversationReady, isOuterCircle
     * or the contact check is false.
     */
    @Override
    protected final Object compute() throws ObservableException {
        // If it's a 1-1 conversation with someone, check if we received any pending contact
        // invites from them
        if (activity.conversationReady.get().booleanValue()
                && activity.isOuterCircle.get().booleanValue()
                && activity.selectedContact.get().isPresent()) {

            Contact2 c = activity.selectedContact.get().get();

            // Contacts whose status is not YES skip the search.
            if (c.status == TriState.YES) {
                for (Invitation i : activity.objectStore.getPendingContacts().get()) {
                    // Needs an incoming invitation with exists YES and the same user URI; the first
                    // match wins and later ones are ignored.
                    if (i.incoming && i.exists == TriState.YES
                            && i.userUri.equals(c.uri)) {
                        return Optional.of(i);
                    }
                }
            }
        }

        return Optional.absent();
    }
}
