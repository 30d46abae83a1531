/*
 * Opens the Activity's context menu on a long-pressed sticker and consumes the press; a null view
 * returns false. StickerBubble attaches this only for an Activity context.
 */
package com.melralin.ui.messages;

import android.app.Activity;
import android.view.View;

final class StickerLongClickListener2 implements View.OnLongClickListener {
    final StickerBubble owner;

    StickerLongClickListener2(StickerBubble owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View view) {
        if (view == null) {
            return false;
        }
        ((Activity) this.owner.context).openContextMenu(view);
        return true;
    }
}
