/*
 * Ties the screen's keep-awake flag to playback. onPlay and onResumed turn keepScreenOn on for the
 * activity's videoPlayer, and onPause and onStop turn it off, so the display can sleep whenever
 * video is not running. Each callback does nothing while videoPlayer is null.
 */
package com.melralin.ui.activities;

import com.jalsafen.videoplayer.KmkVideoEventsListener;

final class FullscreenVideoEventsListener implements KmkVideoEventsListener
{
    final FullscreenVideoActivity activity;
    FullscreenVideoEventsListener(FullscreenVideoActivity fullscreenvideoactivity)
    {
        activity = fullscreenvideoactivity;
    }

    public final void onPlay()
    {
        if(activity.videoPlayer != null)
            activity.videoPlayer.setKeepScreenOn(true);
    }

    public final void onPause()
    {
        if(activity.videoPlayer != null)
            activity.videoPlayer.setKeepScreenOn(false);
    }

    public final void onStop()
    {
        if(activity.videoPlayer != null)
            activity.videoPlayer.setKeepScreenOn(false);
    }

    public final void onResumed()
    {
        if(activity.videoPlayer != null)
            activity.videoPlayer.setKeepScreenOn(true);
    }
}
