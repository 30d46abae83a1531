/*
 * Keeps the screen on only while video plays. onPlay and onResumed set keep-screen-on on the video
 * view, while onPause and onStop clear it. Each callback does nothing when the video post has no
 * video view.
 */
package com.melralin.ui.views;

import com.jalsafen.videoplayer.KmkVideoEventsListener;

final class VideoPostEventsListener implements KmkVideoEventsListener
{
    final VideoPostView videoPost;

    VideoPostEventsListener(VideoPostView that)
    {
        videoPost = that;
    }

    @Override
    public final void onPause()
    {
        if (videoPost.videoView != null) {
            videoPost.videoView.setKeepScreenOn(false);
        }
    }

    @Override
    public final void onPlay()
    {
        if (videoPost.videoView != null) {
            videoPost.videoView.setKeepScreenOn(true);
        }
    }

    @Override
    public final void onResumed()
    {
        if (videoPost.videoView != null) {
            videoPost.videoView.setKeepScreenOn(true);
        }
    }

    @Override
    public final void onStop()
    {
        if (videoPost.videoView != null) {
            videoPost.videoView.setKeepScreenOn(false);
        }
    }
}
