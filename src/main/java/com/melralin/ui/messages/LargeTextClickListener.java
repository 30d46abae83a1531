/*
 * Starts the viewer activity with the bubble's LargeMessage path as an extra. It reads the
 * bubble's fields only when tapped, so it follows whatever message the bubble last bound.
 */
package com.melralin.ui.messages;

import android.content.Intent;
import android.view.View;

import com.melralin.ui.activities.ConversationLargeMessageViewerActivity;

/**
 * Opens the large message's viewer with the message's file.
 */
final class LargeTextClickListener implements View.OnClickListener {
    final LargeTextBubble bubble;

    LargeTextClickListener(LargeTextBubble bubble) {
        this.bubble = bubble;
    }

    @Override
    public final void onClick(View view) {
        bubble.context.startActivity(new Intent(bubble.context, ConversationLargeMessageViewerActivity.class)
                .putExtra("ConversationLargeMessageViewerActivity.extra.largeMessageUri", bubble.largeMessage.path));
    }
}
