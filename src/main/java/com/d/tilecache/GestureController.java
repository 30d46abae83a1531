package com.d.tilecache;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Routes touch events on the MapView to the touch tracker and, when the
 * tracker does not consume them, to a gesture detector for fling,
 * double tap and panning.
 */
final class GestureController {

    TouchTracker touchTracker;
    private GestureDetector gestureDetector;
    static final int IDLE;
    private boolean touchActive;

    boolean scrolling;

    MapView mapView;

    TapHandler tapHandler;

    public GestureController(final MapView mapView) {

        scrolling = false;
        tapHandler = null;
        touchActive = false;
        this.mapView = mapView;
        touchTracker = new TouchTracker(this);
        gestureDetector = new GestureDetector(new MapGestureListener(this, (byte) 0));

        this.tapHandler = new TapHandler(this, this.mapView);
        // The list is cleared before registering, so the tracker holds exactly the tap handler
        // followed by the pinch handler.
        this.touchTracker.handlers.clear();
        this.touchTracker.addHandler(this.tapHandler);
        this.touchTracker.addHandler(new PinchZoomHandler(this, this.mapView));

    }

    public final boolean dispatchTouchEvent(final MotionEvent event) {
        // Events consumed by the tracker never reach the gesture detector. Otherwise an up event
        // ends any scroll and sends event 23 once.
        if (!touchTracker.process(event)) {
            /* If this was an up event and we were scrolling, pass to listener */
            if ((event.getAction() & touchTracker.actionMask) == MotionEvent.ACTION_UP) {
                if (scrolling) {
                    Telemetry.sendEvent(23);
                    scrolling = false;
                }
                touchActive = false;
            }
            // Returns false when no detector is set.
            return gestureDetector != null && gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    protected static void notifyMapChanged() {
        Telemetry.sendEvent(11);
    }

    static {
        IDLE = 0;
    }
}
