/*
 * Handles taps on an outgoing picture bubble's text row by passing the bubble's context and
 * current message key to ProtectionUtils.postToUi.
 */
package com.melralin.ui.messages;

import android.view.View;

import com.melralin.util.ProtectionUtils;

final class ShareClickListener implements View.OnClickListener {
    final PictureTransferBubble bubble;

    ShareClickListener(final PictureTransferBubble bubble) {
        this.bubble = bubble;
    }

    @Override
    public final void onClick(final View v) {
        ProtectionUtils.postToUi(bubble.context, bubble.message.getKey());
    }
}
