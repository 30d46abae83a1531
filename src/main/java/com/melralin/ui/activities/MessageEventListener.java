/*
 * Turns taps on channel invitation messages into watched conditions. Joining starts a
 * SocialInvitationTask with the given minimum age, and tapping the message starts an
 * OpenConversationTask. Messages with an empty channel invitation id are ignored in both cases.
 */
package com.melralin.ui.activities;

import com.melralin.async.ConditionMonitor;
import com.melralin.model.Message2;
import com.melralin.ui.messages.MessageCallback;

final class MessageEventListener implements MessageCallback {
    final ConversationActivity conversation;

    MessageEventListener(ConversationActivity activity) {
        conversation = activity;
    }

    @Override
    public final void onJoinClicked(Message2 message, long minAge) {
        if (!message.channelInvitationId.isEmpty()) {
            ConditionMonitor.watch(new SocialInvitationTask(this, message, minAge));
        }
    }

    @Override
    public final void onMessageClicked(Message2 message) {
        if (!message.channelInvitationId.isEmpty()) {
            ConditionMonitor.watch(new OpenConversationTask(this, message));
        }
    }
}
