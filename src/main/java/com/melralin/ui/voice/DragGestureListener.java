/*
 * Turns a scroll gesture on the picture-in-picture view into a platform drag-and-drop operation.
 */
package com.melralin.ui.voice;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class DragGestureListener extends GestureDetector.SimpleOnGestureListener {
    final PictureInPictureView view;

    DragGestureListener(PictureInPictureView view) {
        this.view = view;
    }

    @Override
    public final boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float x, float y) {
        View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder();
        // Null clip data and local state; every onScroll that reaches here calls startDrag, and
        // returning true consumes the event.
        this.view.startDrag(null, shadowBuilder, null, 0);
        return true;
    }
}
