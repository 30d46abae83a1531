/*
 * Gesture listener that claims single tap-ups. A GestureDetector built with it returns true from
 * onTouchEvent when a single tap ends.
 */
package com.melralin.ui.activities;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ConferenceMessageStatusActivity activity;

    TapGestureListener( final ConferenceMessageStatusActivity activity ) {
        this.activity = activity;
    }

    @Override
    public final boolean onSingleTapUp( final MotionEvent motionEvent ) {
        return true;
    }
}
