/*
 * Reacts to a tap on a sticker bubble in a private conversation. It closes the activity's lower
 * input panel, then lets the bubble open its details with the activity.
 */
package com.melralin.ui.activities;

import com.melralin.ui.messages.StickerBubble;
import com.melralin.ui.messages.StickerClickCallback;

/**
 * Callback function for sticker's click
 * 
 */
final class ActionCallbackListener implements StickerClickCallback {

    final PrivateConversationActivity conversation;

    ActionCallbackListener(PrivateConversationActivity conversation) {
        super();
        this.conversation = conversation;
    }

    @Override
    public void onStickerClicked(StickerBubble bubble) {
        // The panel is shut first, before the bubble's details are opened.
        conversation.inputPanel.closeLowerPanel();

        bubble.openDetails(conversation);
    }

}
