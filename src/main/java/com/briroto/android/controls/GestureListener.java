/*
 * Routes the detector's press, drag and tap callbacks into GTimerView.trackTouch, each with its
 * own hit zone and wrap rule.
 */
package com.briroto.android.controls;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class GestureListener extends GestureDetector.SimpleOnGestureListener
{
    final GTimerView timer;

    GestureListener(GTimerView timer) {
        this.timer = timer;
    }

    @Override
    public final boolean onDown(MotionEvent e)
    {
        return GTimerView.trackTouch(timer, e.getX(), e.getY(), true, true);
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Drags use the latest point and forbid wrapping across zero.
        return GTimerView.trackTouch(timer, e2.getX(), e2.getY(), true, false);
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        GTimerView.trackTouch(timer, e.getX(), e.getY(), false, true);
        // Returning false leaves the up event to the release branch in onTouchEvent, which snaps
        // the thumb.
        return false;
    }
}
