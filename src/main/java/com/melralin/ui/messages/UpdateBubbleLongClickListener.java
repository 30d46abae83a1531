/*
 * Opens the context menu when an update bubble is long-pressed.
 */
package com.melralin.ui.messages;

import android.app.Activity;
import android.view.View;

/**
 * Listener that opens up the context menu on the message bubble.
 */
final class UpdateBubbleLongClickListener implements View.OnLongClickListener {

    final ChatUpdateBubble bubble;

    UpdateBubbleLongClickListener(final ChatUpdateBubble updateBubble) {
        this.bubble = updateBubble;
    }

    @Override
    public boolean onLongClick(final View v) {
        // Consumes the press only when the view is attached and the context is an Activity;
        // otherwise returns false, leaving it unhandled.
        if ((v != null) && android.support.v4.view.ViewCompat.isAttachedToWindow(v) && (this.bubble.context instanceof Activity)) {
            ((Activity) this.bubble.context).openContextMenu(v);
            return true;
        }

        return false;
    }

}
