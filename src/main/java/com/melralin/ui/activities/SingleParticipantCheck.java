/*
 * Computes a Boolean that is true only for a conversation that is neither a self conversation nor
 * a channel and whose participant list is non-null with exactly one entry.
 */
package com.melralin.ui.activities;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;
import java.util.List;

final class SingleParticipantCheck extends Computed {
    final ConversationActivity activity;

    SingleParticipantCheck(ConversationActivity conversationActivity) {
        this.activity = conversationActivity;
    }

    @Override
    protected final Object compute() throws ObservableException {
        boolean z = true;
        if (this.activity.isSelfConversation.get().booleanValue() || this.activity.isChannel.get().booleanValue()) {
            return Boolean.valueOf(false);
        }
        List list = this.activity.conversationState.get().participants;
        // Zero participants, several participants or a null list all give false.
        if (list == null || list.size() != 1) {
            z = false;
        }
        return Boolean.valueOf(z);
    }
}
