/*
 * Opens the activity's context menu when a sticker is long-pressed.
 */
package com.melralin.ui.messages;

import android.app.Activity;
import android.view.View;

final class StickerLongClickListener implements View.OnLongClickListener {

    final StickerMessageHolder holder;

    /**
     * Constructor.
     * 
     * @param stickerMessageHolder The message holder.
     */
    StickerLongClickListener(final StickerMessageHolder stickerMessageHolder) {
        holder = stickerMessageHolder;
    }

    @Override
    public boolean onLongClick(final View view) {

        // The menu opens only for a view attached to a window and a holder context that is an
        // Activity. Otherwise false is returned, so the long press is not consumed.
        if (view != null && android.support.v4.view.ViewCompat.isAttachedToWindow(view) && holder.context != null && holder.context instanceof Activity) {
            ((Activity) holder.context).openContextMenu(view);
            return true;
        }
        return false;
    }
}
