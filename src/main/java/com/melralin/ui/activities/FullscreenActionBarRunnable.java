/*
 * Shows the support action bar when the activity has one, then calls
 * FullscreenVideoActivity.scheduleLongDelayedRestore. That call runs even when there is no action
 * bar.
 */
package com.melralin.ui.activities;

final class FullscreenActionBarRunnable implements Runnable
{
    final FullscreenVideoActivity activity;

    FullscreenActionBarRunnable(FullscreenVideoActivity fullscreenvideoactivity)
    {
        activity = fullscreenvideoactivity;
    }

    public final void run()
    {
        android.support.v7.app.ActionBar actionbar = activity.getDelegate().getSupportActionBar();
        if(actionbar != null)
            actionbar.show();
        FullscreenVideoActivity.scheduleLongDelayedRestore(activity);
    }
}
