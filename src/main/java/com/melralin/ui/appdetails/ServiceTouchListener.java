/*
 * Routes every touch on a service row into its GestureDetector and always returns true, so the row
 * consumes every touch event and click handling comes only from the detector's listener.
 */
package com.melralin.ui.appdetails;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class ServiceTouchListener implements android.view.View.OnTouchListener {

    ServiceTouchListener(ServiceItemView serviceitemview, GestureDetector gesturedetector) {
        view = serviceitemview;
        detector = gesturedetector;
    }

    @Override
    public final boolean onTouch(View view1, MotionEvent motionevent) {
        detector.onTouchEvent(motionevent);
        return true;
    }

    final ServiceItemView view;
    final GestureDetector detector; 
}
