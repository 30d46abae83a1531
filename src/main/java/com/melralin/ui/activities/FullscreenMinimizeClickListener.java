/*
 * Logs a debug line and finishes the fullscreen video activity, which returns to the screen that
 * started it.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;

final class FullscreenMinimizeClickListener implements View.OnClickListener
{
    final FullscreenVideoActivity activity;

    FullscreenMinimizeClickListener(FullscreenVideoActivity fullscreenvideoactivity)
    {
        activity = fullscreenvideoactivity;
    }

    public final void onClick(View view)
    {
        AppLog.logDebug("FullScreenVideo: Minimizing");
        activity.finish();
    }
}
