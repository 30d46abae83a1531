/*
 * Passes every touch on a view to a GestureDetector and returns true for each one, so the view's
 * own onTouchEvent and click handling never receive it.
 */
package com.melralin.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class GestureTouchListener2 implements View.OnTouchListener {
    final AppStoreItemView owner;
    final GestureDetector detector;
    
    public GestureTouchListener2(AppStoreItemView owner, GestureDetector detector) {
        this.owner = owner;
        this.detector = detector;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        detector.onTouchEvent(event);
        return true;
    }
}
