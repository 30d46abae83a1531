/*
 * On every global layout, pauses the video when under 30% of its height is visible or when the
 * readiness reference reports not ready. Nothing happens without a video view.
 */
package com.melralin.ui.views;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

final class VideoPostVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final VideoPostView videoPost;

    VideoPostVisibilityListener(VideoPostView that)
    {
        videoPost = that;
    }

    @Override
    public final void onGlobalLayout()
    {
        if (videoPost.videoView != null) {
            Rect rect = new Rect();
            videoPost.videoView.getGlobalVisibleRect(rect);
            // A 600 px tall view gives a threshold of 180, so 150 visible pixels pause it.
            float f = (float) videoPost.videoView.getHeight() * 0.3F;
            boolean flag = (float) rect.height() < f;
            boolean flag1 = false;
            // A null or cleared readiness reference never causes a pause.
            if (videoPost.readinessRef != null && videoPost.readinessRef.get() != null && !videoPost.readinessRef.get().isReady())
            {
                flag1 = true;
            }

            if (flag || flag1)
            {
                videoPost.videoView.pause();
            }
        }
    }
}
