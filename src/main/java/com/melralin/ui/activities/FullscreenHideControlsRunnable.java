/*
 * Runnable that calls FullscreenVideoActivity.updateActionBar for its activity, so the update can
 * be posted or delayed as a task.
 */
package com.melralin.ui.activities;

final class FullscreenHideControlsRunnable implements Runnable
{

    final FullscreenVideoActivity activity;
    FullscreenHideControlsRunnable(FullscreenVideoActivity fullscreenvideoactivity)
    {
        activity = fullscreenvideoactivity;
    }

    public final void run()
    {
        FullscreenVideoActivity.updateActionBar(activity);
    }
}
