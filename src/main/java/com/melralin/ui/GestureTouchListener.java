/*
 * Sends every touch on a sticker store item to its gesture detector and always reports the event
 * as consumed.
 */
package com.melralin.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class GestureTouchListener implements View.OnTouchListener {
    final StickerStoreItemView owner;
    final GestureDetector detector;

    GestureTouchListener(final StickerStoreItemView owner, final GestureDetector detector) {
        this.owner = owner;

        this.detector = detector;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {
        // The detector's own result is ignored; returning true keeps the following events of each
        // gesture coming to this view.
        detector.onTouchEvent(event);
        return true;
    }
}
