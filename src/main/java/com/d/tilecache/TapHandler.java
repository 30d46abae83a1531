/*
 * Detects multi-touch taps from pointer-up events: a two-finger tap within 1000 ms of the previous
 * pointer-up zooms out around the fingers' center. It never consumes events, and
 * MapGestureListener's double tap reads lastTapTime.
 */
package com.d.tilecache;

import android.graphics.PointF;
import android.view.MotionEvent;

import java.util.ArrayList;

public final class TapHandler extends BaseTouchHandler {

    private boolean tapPending = false;
    /**
     * -1 means no tap is pending; it is set to the time of each pointer-up and reset by any move.
     */
    long lastTapTime = -1;
    private MapView mapView;
    final GestureController gestureController;

    public TapHandler(final GestureController owner, MapView mapView) {
        super(owner);
        this.gestureController = owner;
        this.mapView = mapView;
    }

    /**
     * There is nothing to settle when a gesture ends, so this returns false.
     */
    public final boolean finish() {
        return false;
    }

    public final boolean onTouchEvent(final MotionEvent event, final TouchTracker tracker, final PointF[] points) {

        int eventType = (event.getAction() & tracker.getActionMask());
        switch (eventType) {
            case MotionEvent.ACTION_MOVE:
                // Movement between taps cancels the tap sequence.
                lastTapTime = -1;
                break;
            default:
                if (eventType == tracker.pointerUpAction) {
                    if (lastTapTime == -1L) {
                        lastTapTime = System.currentTimeMillis();
                    } else {
                        // A first pointer-up at t and a second at t+400 ms with two points zooms
                        // out; a second one at t+1200 ms only restarts the timer.
                        boolean isQuickSecondTap = ((System.currentTimeMillis() - lastTapTime) < 1000L);

                        // a quick two-finger tap zooms out around its center
                        if (isQuickSecondTap && points.length == 2) {
                            ArrayList<PointF> copyPoints = new ArrayList<PointF>();
                            copyPoints(copyPoints, points);

                            PointF center = centerOf(copyPoints);

                            this.mapView.getController().zoomOutAt((int) center.x, (int) center.y);
                        }
                        lastTapTime = System.currentTimeMillis();
                    }
                }
                break;
        }

        // Returns false for every event, so other handlers still see it.
        return false;
    }

}
