/*
 * Callback told when a video view is ready; VideoViewTracker implements it.
 */
package com.melralin.ui.views;

import com.jalsafen.videoplayer.KmkExoVideoView;

public interface VideoViewReadyListener
{
    public abstract void onVideoViewReady(KmkExoVideoView videoView);
}
