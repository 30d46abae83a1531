/*
 * Touch handler for the feeds list that hides and restores the status bar hint by vertical fling
 * speed, and shows the refresh button on fast downward moves. Speeds are scaled to the screen
 * height. hintAvailable records whether the hint is shown. lastHintTime throttles changes to one
 * per 500 ms. onScrollIdle is the single path that re-expands the hint.
 */
package com.melralin.ui.appdetails;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.ListView;

import com.melralin.BbmLog;
import com.melralin.ui.ViewAnimations;

final class FeedsTouchListener
    implements ScrollTouchHandler
{
    final FeedsFragment fragment;
    /**
     * True while the status bar hint is expanded. It is set false on collapse and true again only
     * in onScrollIdle.
     */
    private boolean hintAvailable;
    /**
     * Set when the hint collapses or expands; move handling waits 500 ms after it.
     */
    private long lastHintTime;
    private VelocityTracker velocityTracker;

    FeedsTouchListener(FeedsFragment feedsFragment)
    {
        fragment = feedsFragment;
        velocityTracker = null;
        hintAvailable = true;
        lastHintTime = 0L;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        boolean handled = false;
        fragment.statusBar.clearAnimation();
        int actionIndex = motionevent.getActionIndex();
        int actionMasked = motionevent.getActionMasked();
        int pointerId = motionevent.getPointerId(actionIndex);
        long now = System.currentTimeMillis();
        // Screen height in pixels, which all velocity thresholds below are fractions of.
        int heightPixels = fragment.context.getResources().getDisplayMetrics().heightPixels;
        // The tracker is obtained lazily on first touch. On later gestures it is cleared on
        // ACTION_DOWN so old movement does not skew the velocity.
        if (velocityTracker == null)
        {
            velocityTracker = VelocityTracker.obtain();
        } else
        if (actionMasked == MotionEvent.ACTION_DOWN)
        {
            velocityTracker.clear();
        }
        // Every action other than up and move is ignored and not consumed.
        switch (actionMasked)
        {
        case MotionEvent.ACTION_UP:
            // The event is consumed only when the release collapses an open lower panel.
            if (fragment.statusBar.collapseLowerPanel())
            {
                handled = true;
            }
            break;

        case MotionEvent.ACTION_MOVE:
            velocityTracker.addMovement(motionevent);
            // Units of 1000 give velocity in pixels per second. Negative y velocity means an
            // upward move.
            velocityTracker.computeCurrentVelocity(1000);
            float yVelocity = android.support.v4.view.VelocityTrackerCompat.getYVelocity(velocityTracker, pointerId);
            BbmLog.init();
            // Within 500 ms of the last hint change, moves only feed the tracker and nothing else
            // happens.
            if (now - lastHintTime > 500L)
            {
                // Worked example: on a 2000 px screen, an upward move faster than 400 px/s hides
                // the refresh button and collapses the hint once.
                if (yVelocity < -0.2F * heightPixels)
                {
                    fragment.hideRefreshButton();
                    if (hintAvailable)
                    {
                        ViewAnimations.collapse(fragment.statusBar, 0);
                        hintAvailable = false;
                    }
                    lastHintTime = now;
                } else
                if (yVelocity > 1.0F * heightPixels)
                {
                    if (!hintAvailable)
                    {
                        onScrollIdle();
                    }
                } else
                if (view != null)
                {
                    // Assumes the touched view is a ListView. A slower downward move restores the
                    // hint only when the first row sits at top 0.
                    View firstChild = ((ListView)view).getChildAt(0);
                    if (firstChild != null && firstChild.getTop() == 0 && yVelocity > 0.0F && !hintAvailable)
                    {
                        onScrollIdle();
                    }
                }
                // On a 2000 px screen, moving down faster than 500 px/s shows the refresh button,
                // but only if new updates are waiting and swipeRefresh is not refreshing.
                if (yVelocity > 0.25F * heightPixels && fragment.hasNewUpdates && !fragment.swipeRefresh.isRefreshing())
                {
                    BbmLog.logDebug("Show the new updates refresh button");
                    fragment.showRefreshButton();
                }
            }
            break;

        default:
            break;
        }
        return handled;
    }

    @Override
    public final void onScrollIdle()
    {
        // Expanding only when collapsed keeps repeated idle calls from re-running the animation or
        // resetting the 500 ms throttle.
        if (!hintAvailable)
        {
            ViewAnimations.expand(fragment.statusBar);
            hintAvailable = true;
            lastHintTime = System.currentTimeMillis();
        }
    }
}
