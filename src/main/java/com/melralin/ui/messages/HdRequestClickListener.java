/*
 * Handles a tap on a picture bubble's HD button by registering a higher-quality picture request
 * for the bubble's current transfer id, through the controller cast to ObjectStore.
 */
package com.melralin.ui.messages;

import android.view.View;

import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;

final class HdRequestClickListener implements View.OnClickListener {
    final PictureTransferBubble bubble;

    HdRequestClickListener(final PictureTransferBubble bubble) {
        this.bubble = bubble;
    }

    @Override
    public final void onClick(final View v) {
        ((ObjectStore) bubble.controller).register(MessageFactory.pictureRequestHigherQuality(bubble.message.pictureTransferId));
    }
    
}
