package com.melralin.ui.activities;

import android.view.MotionEvent;
import android.view.View;

import com.melralin.util.CommonUtils;

/**
 * Hides the keyboard on touches.
 *
 **/
final class InviteTouchListener implements View.OnTouchListener
{
    /**
     * The parent activity
     */
    final InviteActivity activity;

    /**
     * Creates the touch listener.
     *
     * @param localInviteActivity
     *                        the activity
     */
    InviteTouchListener(final InviteActivity localInviteActivity)
    {
        super();
        activity = localInviteActivity;
    }

    /*
     *  (non-Javadoc)
     * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
     */
    @Override
    public final boolean onTouch(final View paramView, final MotionEvent paramMotionEvent)
    {
        // Returns false so the touch is not consumed and the view still scrolls or clicks. The
        // keyboard is hidden on every touch event, not only on taps.
        CommonUtils.hideSoftKeyboard(activity, true);
        return false;
    }
}
