package com.melralin.ui.activities;

import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.call.CallManager;
import com.melralin.model.Contact2;
import com.melralin.util.TriState;
import com.google.common.base.Optional;

/**
 * Starts the voice or video call a chat was opened for, once the other party is known.
 */
final class AutoCallCondition implements Condition {
    final ConversationActivity activity;
    final boolean video;

    AutoCallCondition(ConversationActivity activity, boolean video) {
        this.activity = activity;
        this.video = video;
    }

    @Override
    public final boolean isSatisfied() throws ObservableException {
        Optional<Contact2> contact = this.activity.contact.get();
        if (!contact.isPresent()) {
            // A loaded conversation without a single other party has no one to call.
            return this.activity.conversationReady.get().booleanValue();
        }
        // The other party is waited for while it loads; one that doesn't exist gets no call.
        if (contact.get().status == TriState.MAYBE) {
            return false;
        }
        CallManager.getInstance(this.activity).startCall(contact.get(), video);
        return true;
    }
}
