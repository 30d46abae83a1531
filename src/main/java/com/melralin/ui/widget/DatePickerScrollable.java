/*
 * A DatePicker for use inside scrolling containers. At the start of each touch it asks its
 * ancestors not to intercept, so the rest of the gesture stays with the picker's children instead
 * of an outer scroll view.
 */
package com.melralin.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.DatePicker;

public class DatePickerScrollable extends DatePicker
{

    public DatePickerScrollable(Context context)
    {
        this(context, null);
    }

    public DatePickerScrollable(Context context, AttributeSet attributeset)
    {
        // Falls back to the platform datePickerStyle attribute when no style is given.
        this(context, attributeset, android.R.attr.datePickerStyle);
    }

    public DatePickerScrollable(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
    }

    public boolean onInterceptTouchEvent(MotionEvent motionevent)
    {
        if (motionevent.getActionMasked() == MotionEvent.ACTION_DOWN)
        {
            ViewParent viewparent = getParent();
            if (viewparent != null)
            {
                // requestDisallowInterceptTouchEvent travels up the parent chain, and each
                // ACTION_DOWN renews it.
                viewparent.requestDisallowInterceptTouchEvent(true);
            }
        }
        // The picker itself never intercepts, so its child views still receive every event.
        return false;
    }
}
