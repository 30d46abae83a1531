package com.melralin.ui.activities;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;
import com.melralin.util.TriState;

/**
 * True once the conversation has loaded and exists.
 */
final class ConversationReadyCheck extends Computed {
    final ConversationActivity activity;

    ConversationReadyCheck(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object compute() throws ObservableException {
        return Boolean.valueOf(this.activity.conversationState.get().triState == TriState.YES);
    }
}
