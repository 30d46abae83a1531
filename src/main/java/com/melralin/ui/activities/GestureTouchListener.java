/*
 * Item touch listener that passes each intercepted touch to the gesture detector. It finishes the
 * activity as soon as the detector reports that it handled the event.
 */
package com.melralin.ui.activities;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class GestureTouchListener implements android.support.v7.widget.en {
    final GestureDetector detector;
    final ConferenceMessageStatusActivity activity;

    GestureTouchListener(final ConferenceMessageStatusActivity activity,
                         final GestureDetector detector )
    {
        this.activity = activity;
        this.detector = detector;
    }

    @Override
    public final void a( final boolean b ) {
    }

    @Override
    public final boolean a( final MotionEvent motionEvent ) {
        boolean res = false;
        if (this.detector.onTouchEvent(motionEvent)) {
            this.activity.finish();
            res = true;
        }

        return res;
    }

    @Override
    public final void b( final MotionEvent motionEvent ) {
    }
}
