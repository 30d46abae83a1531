package com.d.tilecache;

import android.graphics.PointF;
import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * Tracks multi-touch gestures: while two or more pointers are down, every event goes with the
 * pointer positions to the touch handlers, which finish when the gesture ends.
 */
final class TouchTracker {
    final GestureController owner;
    final ArrayList<TouchHandler> handlers = new ArrayList<TouchHandler>();
    final int actionMask = MotionEvent.ACTION_MASK;
    final int pointerUpAction = MotionEvent.ACTION_POINTER_UP;
    private boolean tracking;

    TouchTracker(GestureController owner) {
        this.owner = owner;
    }

    final void addHandler(TouchHandler handler) {
        handlers.add(handler);
    }

    final int getActionMask() {
        return actionMask;
    }

    final boolean isTracking() {
        return tracking;
    }

    /**
     * Returns true when the event belongs to a multi-touch gesture and was handled here.
     */
    final boolean process(MotionEvent event) {
        final int count = event.getPointerCount();
        if (count < 2 && !tracking) {
            return false;
        }
        final int action = event.getAction() & actionMask;
        final PointF[] points = new PointF[count];
        for (int i = 0; i < count; i++) {
            points[i] = new PointF(event.getX(i), event.getY(i));
        }
        tracking = true;
        for (TouchHandler handler : handlers) {
            handler.onTouchEvent(event, this, points);
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                || (action == pointerUpAction && count <= 2)) {
            for (TouchHandler handler : handlers) {
                handler.finish();
            }
            tracking = false;
        }
        return true;
    }
}
