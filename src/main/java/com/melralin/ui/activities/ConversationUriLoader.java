/*
 * Computes the conversation that the activity's objectStore returns for the activity's
 * conversationUri.
 */
package com.melralin.ui.activities;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;

final class ConversationUriLoader extends Computed {
    final ConversationActivity activity;

    ConversationUriLoader(ConversationActivity conversationActivity) {
        this.activity = conversationActivity;
    }

    @Override
    protected final Object compute() throws ObservableException {
        return this.activity.objectStore.getConversation(this.activity.conversationUri);
    }
}
