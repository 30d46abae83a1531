/*
 * Handles a tap on an outgoing plain text bubble by passing the holder's context and bound message
 * key to ProtectionUtils.postToUi, skipping it while no message is bound.
 */
package com.melralin.ui.messages;

import android.view.View;

import com.melralin.util.ProtectionUtils;

final class TextBubbleClickListener implements View.OnClickListener {
    final TextBubbleHolder holder;

    TextBubbleClickListener(final TextBubbleHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(final View v) {
        if (holder.messageId != null) {
            ProtectionUtils.postToUi(holder.context, holder.messageId);
        }
    }
}
