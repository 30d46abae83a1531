/*
 * Turns a confirmed single tap into onStickerSelected with the holder's pack and position and
 * returns true. With no listener, no pack or a position still below zero, it returns false.
 */
package com.melralin.ui.stickers;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class StickerTapListener extends GestureDetector.SimpleOnGestureListener {
    final StickerPackViewHolder owner;

    StickerTapListener(StickerPackViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        boolean z = false;
        if (!(this.owner.selectionListener == null || this.owner.stickerPack == null || this.owner.position < 0)) {
            this.owner.selectionListener.onStickerSelected(this.owner.stickerPack, this.owner.position);
            z = true;
        }
        return z;
    }
}
