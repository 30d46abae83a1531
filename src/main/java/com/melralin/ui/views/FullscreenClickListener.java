/*
 * On click, if the video post has a context, a video view and a known size, it pauses inline
 * playback. It then starts FullscreenVideoActivity with the playlist URL, duration, current
 * position and the video's width and height as extras.
 */
package com.melralin.ui.views;

import android.content.Intent;
import android.view.View;

import com.melralin.ui.activities.FullscreenVideoActivity;
import com.melralin.util.ChannelUtils;

final class FullscreenClickListener implements View.OnClickListener
{
    final VideoPostView videoPost;

    FullscreenClickListener(VideoPostView that)
    {
        videoPost = that;
    }

    @Override
    public final void onClick(View view)
    {
        if (videoPost.getContext() != null && videoPost.videoView != null && videoPost.videoSize != null) {
            long l = videoPost.videoView.getCurrentPosition();
            // A negative current position is sent as 0.
            if (l < 0L) {
                l = 0L;
            }
            // Pausing first stops the inline player from playing on under the fullscreen activity.
            videoPost.pausePlayback();
            String s = ChannelUtils.getPlaylistUrl(videoPost.video);
            int i = ChannelUtils.getDuration(videoPost.video);
            Intent intent = new Intent(videoPost.getContext(), FullscreenVideoActivity.class);
            intent.putExtra(".uri", s);
            intent.putExtra(".duration", i);
            intent.putExtra(".position", l);
            intent.putExtra(".width", videoPost.videoSize.width);
            intent.putExtra(".height", videoPost.videoSize.height);
            videoPost.getContext().startActivity(intent);
        }
    }
}
