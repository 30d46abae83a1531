/*
 * Forwards touches to the view's gesture detector while it is not dragging.
 */
package com.melralin.ui.voice;

import android.view.MotionEvent;
import android.view.View;

final class PictureTouchListener implements View.OnTouchListener {
    final PictureInPictureView view;

    PictureTouchListener(PictureInPictureView view) {
        this.view = view;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // While dragging, returns false without feeding the detector, so no further scrolls start
        // drags.
        return !this.view.dragging ? this.view.gestureDetector.onTouchEvent(motionEvent) : false;
    }
}
