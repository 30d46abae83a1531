package com.melralin.ui.activities;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;
import com.melralin.model.Conversation;

final class HiddenFlagLoader extends Computed {
    final ConversationActivity activity;

    HiddenFlagLoader(ConversationActivity conversationActivity) {
        this.activity = conversationActivity;
    }

    @Override
    protected final Object compute() throws ObservableException {
        // Yields the conversation's conference flag; conversationState must hold a non-null
        // conversation.
        return Boolean.valueOf(((Conversation) this.activity.conversationState.get()).conference);
    }
}
