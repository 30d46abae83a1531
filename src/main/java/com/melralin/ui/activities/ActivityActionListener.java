/*
 * Relays a sticker tap from a message bubble to the conversation screen: the bubble's openDetails
 * runs with the ConversationActivity given at construction, after the activity's conversation
 * value is read.
 */
package com.melralin.ui.activities;

import com.melralin.ui.messages.StickerBubble;
import com.melralin.ui.messages.StickerClickCallback;

final class ActivityActionListener implements StickerClickCallback {
    final ConversationActivity conversation;

    ActivityActionListener(ConversationActivity activity) {
        conversation = activity;
    }

    @Override
    public final void onStickerClicked(StickerBubble stickerBubble) {
        ConversationActivity activity = conversation;
        conversation.conversationObservable.get2();
        stickerBubble.openDetails(activity);
    }
}
