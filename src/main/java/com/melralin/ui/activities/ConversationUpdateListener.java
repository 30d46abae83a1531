/*
 * Listens for conversation messages on behalf of the activity. A reset shows the protection dialog
 * with no request, and isActive follows the activity's visibility. Each message tied to a user key
 * exchange starts a ProfileUpdateTask2 that shows the protection dialog once that exchange
 * settles.
 */
package com.melralin.ui.activities;

import com.melralin.async.ConditionMonitor;
import com.melralin.model.Message2;
import com.melralin.util.MessageListener;

final class ConversationUpdateListener implements MessageListener {
    final ConversationActivity conversation;

    ConversationUpdateListener(ConversationActivity conversation) {
        this.conversation = conversation;
    }

    @Override
    public final void onReset() {
        ConversationActivity.showProtectionDialog(conversation, true, null);
    }

    @Override
    public final boolean isActive() {
        return conversation.isActivityVisible();
    }

    @Override
    public final void onMessage(Message2 message) {
        if (!message.userKeyExchangeId.isEmpty()) {
            ConditionMonitor.watch(new ProfileUpdateTask2(this, message));
        }
    }
}
