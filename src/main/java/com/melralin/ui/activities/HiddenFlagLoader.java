/*
 * Computes a Boolean copied from the conference field of the activity's current conversation.
 */
package com.melralin.ui.activities;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;
final class HiddenFlagLoader extends Computed {
    final ConversationActivity activity;

    HiddenFlagLoader(ConversationActivity conversationActivity) {
        this.activity = conversationActivity;
    }

    @Override
    protected final Object compute() throws ObservableException {
        return Boolean.valueOf(this.activity.conversationState.get().conference);
    }
}
