/*
 * Sends a sticker as soon as one is picked. It registers a sticker message carrying the pack id
 * and the received-sticker notification text, with the current conversation as the only target,
 * and then refreshes the conversation.
 */
package com.melralin.ui.activities;

import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.model.StickerPack;
import com.melralin.ui.StickerPickerListener;
import com.google.common.collect.Lists;

final class StickerClickListener implements StickerPickerListener {
    final ConversationActivity activity;
    
    StickerClickListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStickerClicked(final StickerPack pack, final int position) {
        AppLog.logGesture("Sticker clicked", ConversationActivity.class);
        ((ObjectStore) activity.objectStore).register(MessageFactory.stickerMessage(activity.getString(
                R.string.conversation_notification_sticker_received), pack.id, Lists.newArrayList(
                        activity.conversationUri)));
        activity.refreshConversation();
    }
}
