/*
 * Turns touches on a TouchImageView into pans and clicks through the view's shared fields
 * touchMode, lastPoint, startPoint and imageMatrix. Every event first goes to the scale detector,
 * whose ScaleListener sets touchMode to 2 during a pinch; that stops the one-finger pan here. A
 * drag moves the matrix by the clamped finger delta, and a finger lifted near where it went down
 * fires a click. The matrix is applied and the view redrawn after every event.
 */
package com.melralin.ui;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

/**
 * ImageTouchListener
 */
final class ImageTouchListener implements View.OnTouchListener {
    final TouchImageView view;
    
    ImageTouchListener(TouchImageView view) {
        this.view = view;
    }
    
    /* (non-Javadoc)
     * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
     */
    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        /* handle all touches through scale detector so we can pan/zoom */
        view.scaleDetector.onTouchEvent(event);
    	
        PointF curr = new PointF(event.getX(), event.getY());

        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            /* save start point and start panning */
            view.lastPoint.set(curr);
            // startPoint stays fixed for the whole gesture while lastPoint follows the finger; the
            // click test on ACTION_UP measures from startPoint.
            view.startPoint.set(view.lastPoint);
            view.touchMode = 1;
            break;
        case MotionEvent.ACTION_MOVE:
            if (view.touchMode == 1) {
                float deltaX = curr.x - view.lastPoint.x;
                float deltaY = curr.y - view.lastPoint.y;
                // The delta is clamped against the view size and the zoomed image size; e.g.
                // matchViewWidth 400 at currentZoom 1.5 passes a content width of 600.
                float fixTransX = TouchImageView.clampTranslation(deltaX, view.viewWidth, view.matchViewWidth * view.currentZoom);
                float fixTransY = TouchImageView.clampTranslation(deltaY, view.viewHeight, view.matchViewHeight * view.currentZoom);
                view.imageMatrix.postTranslate(fixTransX, fixTransY);
                view.fixTranslation();
                // The next delta is measured from this event, not from the start of the gesture.
                view.lastPoint.set(curr.x, curr.y);
            }
            break;
        case MotionEvent.ACTION_UP:
            view.touchMode = 0;
            // Down at (100, 100) and up at (110, 105) gives distances 10 and 5, both under 15, so
            // it clicks; up at (120, 100) gives 20, and there is no click.
            int xDistance = (int) Math.abs(curr.x - view.startPoint.x);
            int yDistance = (int) Math.abs(curr.y - view.startPoint.y);
            /* a touch that barely moved counts as a click */
            if (xDistance < 15 && yDistance < 15) {
                view.performClick();
            }
            break;
        case MotionEvent.ACTION_POINTER_UP:
            // When a second finger lifts, touchMode becomes 0, not 1, so the remaining finger does
            // not pan until a new ACTION_DOWN.
            view.touchMode = 0;
            break;
        default:
        }
        // This also runs for pinch events that only the scale detector handled, so zoom changes
        // made by ScaleListener become visible.
        view.setImageMatrix(view.imageMatrix);
        view.invalidate();
        /* indicate event was handled */
        return true;
    }
}
