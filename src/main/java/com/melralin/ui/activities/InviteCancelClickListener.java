package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;

/**
 * Handles the click on the cancel button.
 *
 **/
final class InviteCancelClickListener implements View.OnClickListener
{
    /**
     * The parent activity
     */
    final InviteActivity activity;

    /**
     * Creates the cancel button handler
     *
     * @param localInviteActivity
     *         the activity to close
     */
    InviteCancelClickListener(final InviteActivity localInviteActivity)
    {
        super();
        activity = localInviteActivity;
    }

    /*
     *  (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(final View paramView)
    {
        // The warning log is only a click trace. This closes the screen without sending and leaves
        // pendingPins untouched.
        AppLog.logWarning("mButtonToolbar onNegative button Clicked", InviteActivity.class);
        activity.finish();
    }
}
