/*
 * A one-shot layout listener that removes itself on its first callback. It sizes the video
 * container to its current width while keeping the video's aspect ratio, and clamps the height to
 * the maximum bitmap dimension.
 */
package com.melralin.ui.views;

import android.view.View;

import com.melralin.util.image.ImageUtil;

final class VideoSizeLayoutListener implements View.OnLayoutChangeListener
{
    final VideoPostView videoPost;

    VideoSizeLayoutListener(VideoPostView that)
    {
        videoPost = that;
    }

    @Override
    public final void onLayoutChange(View view, int i, int j, int k, int l, int i1, int j1, int k1, int l1)
    {
        videoPost.videoContainer.removeOnLayoutChangeListener(this);
        // The parameters l and i1 are reused to hold the container width and the computed height.
        l = videoPost.videoContainer.getWidth();
        // A 1280 × 720 video in a 1080 px container gives 720 / 1280 × 1080 = 607.
        i1 = (int)(((float)videoPost.videoSize.height / (float)videoPost.videoSize.width) * (float)l);
        int i2 = ImageUtil.getMaxBitmapDimension(videoPost.getContext());
        // Above the limit, the height is clamped and the width scaled from the video's ratio.
        if (i1 > i2) {
            videoPost.videoContainer.getLayoutParams().height = i2;
            videoPost.videoContainer.getLayoutParams().width = videoPost.videoSize.width * i2 / videoPost.videoSize.height;
            return;
        } else {
            videoPost.videoContainer.getLayoutParams().height = i1;
            videoPost.videoContainer.getLayoutParams().width = l;
            return;
        }
    }
}
