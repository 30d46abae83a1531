/*
 * Holds a text; when onReady fires, it registers with the activity's objectStore a text message
 * for that text, addressed to a one-element list containing the activity's conversationUri.
 */
package com.melralin.ui.activities;

import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.google.common.collect.Lists;

final class PendingMessageSendAction implements ActionCallback {
    final ConversationActivity activity;
    final String text;

    PendingMessageSendAction(ConversationActivity conversationActivity, String str) {
        this.activity = conversationActivity;
        this.text = str;
    }

    @Override
    public final void onReady() {
        ((ObjectStore) this.activity.objectStore).register(MessageFactory.textMessage(this.text, Lists.newArrayList(new String[]{this.activity.conversationUri})));
    }
}
