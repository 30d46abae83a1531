/*
 * Opens the activity's context menu on a long press. The bubble's context is cast to Activity,
 * which is why createView attaches this listener only when the context is one.
 */
package com.melralin.ui.messages;

import android.app.Activity;
import android.view.View;

final class PictureLongClickListener implements View.OnLongClickListener {
    final PictureTransferBubble bubble;

    PictureLongClickListener(final PictureTransferBubble bubble) {
        this.bubble = bubble;
    }

    @Override
    public final boolean onLongClick(final View v) {
        // A null view returns false, so the press is not consumed.
        if (v == null) {
            return false;
        }
        ((Activity) bubble.context).openContextMenu(v);
        return true;
    }
}
