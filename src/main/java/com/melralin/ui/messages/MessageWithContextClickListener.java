/*
 * Handles a tap on an outgoing context message bubble by passing the holder's context and the
 * bound message key to ProtectionUtils.postToUi.
 */
package com.melralin.ui.messages;

import android.view.View;

import com.melralin.util.ProtectionUtils;

final class MessageWithContextClickListener implements View.OnClickListener {
    final MessageWithContextHolder2 holder;

    MessageWithContextClickListener(final MessageWithContextHolder2 holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(final View v) {
        // The holder clears the key on recycle, so a tap on an unbound bubble does nothing.
        if (holder.messageId != null) {
            ProtectionUtils.postToUi(holder.context, holder.messageId);
        }
    }

}
