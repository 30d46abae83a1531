/*
 * Like LargeMessageSender, builds a LargeMessage from the second string and registers a
 * LargeMessage-type text message for the activity's conversation. It does so only when both the
 * LargeMessage's path and the first string are non-empty.
 */
package com.melralin.ui.activities;

import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.messaging.LargeMessage;
import com.melralin.model.MessageContentType;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.ui.messages.ConversationListener;

final class LargeMessageSenderChecked implements ConversationListener {
    final ConversationActivity activity;

    LargeMessageSenderChecked(ConversationActivity conversationActivity) {
        this.activity = conversationActivity;
    }

    @Override
    public final void onTextLoaded(String str, String str2) {
        LargeMessage largeMessage = new LargeMessage(str2);
        // An empty path or empty text registers nothing and reports no error.
        if (!TextUtils.isEmpty(largeMessage.path) && !TextUtils.isEmpty(str)) {
            ((ObjectStore) Alaskaki.getAdsModel()).register(MessageFactory.textMessageWithContext(str, this.activity.conversationUri, MessageContentType.LargeMessage).setLargeMessage(largeMessage));
        }
    }
}
