package com.melralin.ui.activities;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;
import com.melralin.model.Conversation;

/**
 * True for a chat with oneself: a conversation that is no channel and has no other participant.
 */
final class SelfConversationCheck extends Computed {
    final ConversationActivity activity;

    SelfConversationCheck(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object compute() throws ObservableException {
        Conversation conversation = this.activity.conversationState.get();
        return Boolean.valueOf(!conversation.channel && conversation.participants != null && conversation.participants.isEmpty());
    }
}
