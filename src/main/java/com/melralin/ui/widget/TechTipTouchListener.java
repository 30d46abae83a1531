/*
 * Feeds every touch on a TechTipPopup's content view into its GestureDetector and returns the
 * detector's result as the consumed flag. The stored popup is not used in onTouch.
 */
package com.melralin.ui.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class TechTipTouchListener
    implements android.view.View.OnTouchListener
{

    final GestureDetector detector;
    final TechTipPopup popup;

    TechTipTouchListener(TechTipPopup techtippopup, GestureDetector gesturedetector)
    {
        super();
        popup = techtippopup;
        detector = gesturedetector;
    }

    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        return detector.onTouchEvent(motionevent);
    }
}
