/*
 * Turns a long press on a channel post bubble into opening the context menu of its activity; the
 * bubble's context must be an Activity for the cast to succeed.
 */
package com.melralin.ui.messages;

import android.app.Activity;
import android.view.View;

final class ChannelPostLongClickListener implements View.OnLongClickListener {
    final ChannelPostBubble bubble;

    ChannelPostLongClickListener(ChannelPostBubble bubble) {
        this.bubble = bubble;
    }

    @Override
    public final boolean onLongClick(View view) {
        if (view == null) {
            return false;
        } else {
            ((Activity) bubble.context).openContextMenu(view);
            // Returning true consumes the long press.
            return true;
        }
    }
}
