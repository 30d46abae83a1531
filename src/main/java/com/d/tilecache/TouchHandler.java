/*
 * Contract for multi-touch handlers, which receive each event with its pointer positions; finish
 * wraps up a gesture.
 */
package com.d.tilecache;

import android.graphics.PointF;
import android.view.MotionEvent;

public interface TouchHandler {

    boolean finish();

    boolean onTouchEvent(MotionEvent event, TouchTracker tracker, PointF[] points);

}
