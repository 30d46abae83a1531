/*
 * Each evaluation starts the activity's title, contact and channel monitors in that order and then
 * refreshes the options menu. Between the starts it also reads the image loader's current
 * conversation and the sticker entitlement observables.
 */
package com.melralin.ui.activities;

import com.melralin.async.ObservableMonitor;
import com.melralin.async.ObservableException;

final class RefreshUiTask extends ObservableMonitor {
    final ConversationActivity conversation;

    RefreshUiTask(ConversationActivity conversationActivity) {
        super((byte) 0);
        conversation = conversationActivity;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        conversation.titleMonitor.start();
        conversation.dataModel.imageLoader.currentConversation.get2();
        conversation.contactMonitor.start();
        conversation.channelMonitor.start();
        conversation.dataModel.stickerEntitlement.get2();
        conversation.invalidateOptionsMenu();
    }
}
