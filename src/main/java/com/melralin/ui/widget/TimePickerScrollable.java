/*
 * A TimePicker for use inside scrolling containers. On each touch down it asks its ancestors not
 * to intercept, so the rest of the gesture stays with the picker's children instead of an outer
 * scroll view.
 */
package com.melralin.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.TimePicker;

public class TimePickerScrollable extends TimePicker
{

    public TimePickerScrollable(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
    }

    public TimePickerScrollable(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
    }

    public TimePickerScrollable(Context context)
    {
        super(context);
    }

    public boolean onInterceptTouchEvent(MotionEvent motionevent)
    {
        if (motionevent.getActionMasked() == MotionEvent.ACTION_DOWN)
        {
            ViewParent viewparent = getParent();
            if (viewparent != null)
            {
                // requestDisallowInterceptTouchEvent propagates up the whole parent chain and is
                // renewed on every ACTION_DOWN.
                viewparent.requestDisallowInterceptTouchEvent(true);
            }
        }
        // Never intercepts itself, so child views keep receiving the events.
        return false;
    }
}
