/*
 * A ScrollView that catches IllegalArgumentException from the platform's touch handling. It logs
 * the offending event and reports the event as unhandled instead of letting the exception
 * propagate.
 */
package com.melralin.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.melralin.BbmLog;

public final class TechTipScrollView extends ScrollView
{

    public TechTipScrollView(Context context)
    {
        super(context);
    }

    public TechTipScrollView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
    }

    public TechTipScrollView(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
    }

    public final boolean onTouchEvent(MotionEvent motionevent)
    {
        boolean flag;
        try
        {
            // Only IllegalArgumentException is caught; any other exception from the superclass
            // still propagates.
            flag = super.onTouchEvent(motionevent);
        }
        catch (IllegalArgumentException illegalargumentexception)
        {
            BbmLog.logError("TechTipScollView encountered a bad position ev is: " + motionevent.toString(), new Object[0]);
            // If this happens on a down event, returning false means the rest of that gesture is
            // not delivered to this view.
            return false;
        }
        return flag;
    }
}
