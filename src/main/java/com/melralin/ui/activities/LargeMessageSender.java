/*
 * When text is loaded, wraps the second string in a LargeMessage. It then registers a
 * LargeMessage-type text message built from the first string for the activity's conversation,
 * using the ObjectStore from Alaskaki.getAdsModel. Both strings are used as given.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.messaging.LargeMessage;
import com.melralin.model.MessageContentType;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.ui.messages.ConversationListener;

final class LargeMessageSender implements ConversationListener {
    final ConversationActivity activity;

    LargeMessageSender(ConversationActivity conversationActivity) {
        this.activity = conversationActivity;
    }

    @Override
    public final void onTextLoaded(String str, String str2) {
        LargeMessage largeMessage = new LargeMessage(str2);
        ((ObjectStore) Alaskaki.getAdsModel()).register(MessageFactory.textMessageWithContext(str, this.activity.conversationUri, MessageContentType.LargeMessage).setLargeMessage(largeMessage));
    }
}
