/*
 * Gesture callbacks for a TechTipPopup: a single tap dismisses it, while flings, scrolls and
 * presses are ignored.
 */
package com.melralin.ui.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class TapToDismissListener
    implements GestureDetector.OnGestureListener
{

    final TechTipPopup popup;

    TapToDismissListener(TechTipPopup techtippopup)
    {
        super();
        popup = techtippopup;
    }

    public final boolean onDown(MotionEvent motionevent)
    {
        // GestureDetector reports onSingleTapUp only after onDown returns true; returning false
        // here would stop taps from dismissing the popup.
        return true;
    }

    public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
        return false;
    }

    public final void onLongPress(MotionEvent motionevent)
    {
    }

    public final boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
        return false;
    }

    public final void onShowPress(MotionEvent motionevent)
    {
    }

    /**
     * Fires on the finger lift of a tap with no scroll, so dragging across the tip does not
     * dismiss it.
     */
    public final boolean onSingleTapUp(MotionEvent motionevent)
    {
        popup.dismiss();
        return true;
    }
}
