package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;

/**
 * Handles clicks on the OK button to submit invitations
 *
 **/
final class InviteOkClickListener implements View.OnClickListener
{
    /**
     * The parent activity.
     */
    final InviteActivity activity;

    /**
     * Creates the click handler.
     *
     * @param localInviteActivity
     *                        the activity to submit from
     */
    InviteOkClickListener(final InviteActivity localInviteActivity)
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
        AppLog.logWarning("mButtonToolbar onPositive button Clicked", InviteActivity.class);
        // Submission happens in pinSender. This click only activates it and does not itself check
        // readiness or finish the activity.
        activity.pinSender.activate();
    }
}
