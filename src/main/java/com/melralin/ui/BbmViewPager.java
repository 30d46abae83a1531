/*
 * Extends the support ViewPager so touch interception cannot throw IllegalArgumentException; such
 * an exception is logged instead.
 */
package com.melralin.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.melralin.BbmLog;

/**
 * View pager that catches and logs IllegalArgumentExceptions thrown while
 * intercepting touch events.
 */
public class BbmViewPager extends ViewPager {

    public BbmViewPager(Context context) {
        super(context);
    }

    public BbmViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean result = false;
        try {
            result = super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            BbmLog.logError(e, "Unexpected exception while calling super.onInterceptTouchEvent");
        }
        // After a caught exception, result stays false, so the pager does not take the event and
        // it reaches the children.
        return result;
    }
}
