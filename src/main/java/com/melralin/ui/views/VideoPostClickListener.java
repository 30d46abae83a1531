/*
 * Toggles playback of the owning VideoPostView on each click; togglePlayback decides whether to
 * play or pause.
 */
package com.melralin.ui.views;

import android.view.View;

final class VideoPostClickListener implements View.OnClickListener
{
    final VideoPostView videoPost;

    VideoPostClickListener(VideoPostView that)
    {
        videoPost = that;
    }

    @Override
    public final void onClick(View view)
    {
        videoPost.togglePlayback();
    }
}
