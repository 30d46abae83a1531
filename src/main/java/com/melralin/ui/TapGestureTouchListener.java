/*
 * Abstract touch listener that reports a press on ACTION_DOWN and a release on ACTION_UP. It also
 * reports a tap when the up comes soon enough, close enough and inside the target view. Subclasses
 * supply the three callbacks.
 */
package com.melralin.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.melralin.util.ViewHitTest;

public abstract class TapGestureTouchListener implements View.OnTouchListener {

    private final View target;
    private long downTime;
    private float downY;

    public TapGestureTouchListener(final View target) {
        this.target = target;
    }

    public abstract void onPress();

    public abstract void onRelease();

    public abstract void onTap();

    @Override
    public boolean onTouch(final View v, final MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            onPress();
            this.downY = e.getY();
            this.downTime = e.getEventTime();
        } else if (e.getAction() == MotionEvent.ACTION_UP) {
            onRelease();
            final float upY = e.getY();
            // A tap needs less than the long-press timeout between down and up, under 30 px of
            // vertical movement, and the raw up point inside target. For example, down at y=100
            // and up at y=125 within the timeout counts, but up at y=135 does not.
            if (e.getEventTime() - this.downTime < ViewConfiguration.getLongPressTimeout()
                && Math.abs(upY - this.downY) < 30
                && ViewHitTest.isPointInView((int) e.getRawX(), (int) e.getRawY(), this.target)) {
                onTap();
            }
        }
        // The listener never consumes the event.
        return false;
    }
}
