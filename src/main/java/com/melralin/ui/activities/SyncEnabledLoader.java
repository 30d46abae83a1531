/*
 * Computes a Boolean that is true when the CallManager reports the voice service enabled and the
 * conversation is not a self conversation.
 */
package com.melralin.ui.activities;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;
import com.melralin.call.CallManager;

final class SyncEnabledLoader extends Computed {
    final ConversationActivity activity;

    SyncEnabledLoader(ConversationActivity conversationActivity) {
        this.activity = conversationActivity;
    }

    @Override
    protected final Object compute() throws ObservableException {
        CallManager callManager = CallManager.getInstance(this.activity);
        // isSelfConversation is read only when the voice service is enabled, by short-circuit.
        return Boolean.valueOf(callManager.isVoiceServiceEnabled() && !this.activity.isSelfConversation.get().booleanValue());
    }
}
