/*
 * Puts the video activity's window into sticky immersive fullscreen. It hides the status and
 * navigation bars, dims what system UI remains, and lays content out as if the bars were hidden,
 * so the content does not shift when the bars reappear. SuppressLint covers flags newer than the
 * minimum API level.
 */
package com.melralin.ui.activities;

import android.annotation.SuppressLint;
import android.view.View;

final class FullscreenSystemUiRunnable implements Runnable
{
    final FullscreenVideoActivity activity;
    FullscreenSystemUiRunnable(FullscreenVideoActivity fullscreenvideoactivity)
    {
        activity = fullscreenvideoactivity;
    }

    @SuppressLint("InlinedApi")
    public final void run()
    {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
