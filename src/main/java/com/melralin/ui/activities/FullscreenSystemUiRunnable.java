package com.melralin.ui.activities;

import android.annotation.SuppressLint;

/**
 * Posted task that puts the window into fullscreen. The lint suppression covers flags newer than
 * the minimum API.
 */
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
        // LAYOUT_STABLE | LAYOUT_HIDE_NAVIGATION | LOW_PROFILE | HIDE_NAVIGATION | FULLSCREEN | IMMERSIVE_STICKY
        activity.getWindow().getDecorView().setSystemUiVisibility(4871);
    }
}
