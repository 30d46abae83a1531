/*
 * Gesture listener for LinkifyTextView that clicks the view's pressed span on a confirmed single
 * tap and ignores long presses.
 */
package com.melralin.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class LinkClickListener extends GestureDetector.SimpleOnGestureListener {
    final LinkifyTextView view;

    LinkClickListener(final LinkifyTextView view) {
        this.view = view;
    }

    @Override
    public final boolean onSingleTapUp(final MotionEvent motionEvent) {
        return true;
    }

    @Override
    public final void onLongPress(final MotionEvent motionEvent) {
    }

    @Override
    public final boolean onSingleTapConfirmed(final MotionEvent motionEvent) {
        if (this.view.pressedSpan != null) {
            this.view.pressedSpan.onClick(this.view);
        }
        return true;
    }

    @Override
    public final boolean onDown(final MotionEvent motionEvent) {
        // Returning true from onDown lets GestureDetector keep tracking the gesture and later
        // report taps.
        return true;
    }
}
