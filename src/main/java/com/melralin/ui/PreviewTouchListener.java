/*
 * Ends a sticker preview when the touch that started it is lifted or cancelled, then unregisters
 * itself from the grid.
 */
package com.melralin.ui;

import android.view.MotionEvent;
import android.view.View;

final class PreviewTouchListener implements View.OnTouchListener {
    final StickerLongClickListener owner;

    PreviewTouchListener(final StickerLongClickListener owner) {
        this.owner = owner;
    }

    public final boolean onTouch(final View v, final MotionEvent event) {
        // For any other action rv stays false, so the grid's own touch handling still receives
        // moves during the preview.
        boolean rv = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                owner.previewListener.onPreviewEnd();
                owner.picker.grid.setOnTouchListener(null);
                rv = true;
                break;
        }
        return rv;
    }

}
