/*
 * Opens the Activity's context menu for a long-pressed outgoing context message bubble; a null
 * view returns false without action.
 */
package com.melralin.ui.messages;

import android.app.Activity;
import android.view.View;

final class MessageWithContextLongClickListener implements View.OnLongClickListener {

    final MessageWithContextHolder2 holder;

    MessageWithContextLongClickListener(final MessageWithContextHolder2 holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(final View v) {
        boolean result = false;

        if(v == null)
            return result;

        ((Activity)holder.context).openContextMenu(v);
        // Returning true consumes the long press, so the bubble's tap handler does not also fire.
        result = true;

        return result;
    }

}
