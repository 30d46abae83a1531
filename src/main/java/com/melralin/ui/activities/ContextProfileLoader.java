/*
 * For a multi-party conversation, computes an Optional holding the user looked up for the first
 * participant uri. It is absent when the conversation is not multi-party or its participant list
 * is null or empty.
 */
package com.melralin.ui.activities;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;
import com.google.common.base.Optional;

import java.util.List;

final class ContextProfileLoader extends Computed {
    final ConversationActivity activity;

    ContextProfileLoader(ConversationActivity conversationActivity) {
        this.activity = conversationActivity;
    }

    @Override
    protected final Object compute() throws ObservableException {
        if (this.activity.isMultiParty.get().booleanValue()) {
            List list = this.activity.conversationState.get().participants;
            // Guarding null and empty keeps list.get(0) from throwing.
            if (!(list == null || list.isEmpty())) {
                return Optional.of(this.activity.objectStore.getUser((String) list.get(0)));
            }
        }
        return Optional.absent();
    }
}
