/*
 * Sizes and positions the call video container over the placeholder view for the current
 * orientation. It first resets the video layout, then copies the placeholder's measured size and
 * on-screen position into the container's FrameLayout params.
 */
package com.melralin.ui.voice.activities;

import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;

import com.melralin.util.CommonUtils;

final class PreviewLayoutListener implements View.OnLayoutChangeListener {
    final InCallActivity activity;

    PreviewLayoutListener(InCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        activity.resetVideoLayout();

        View videoSpace;
        // Landscape and portrait each have their own placeholder view.
        boolean landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (landscape) {
            videoSpace = activity.outgoingVideoSpaceLandscape;
        } else {
            videoSpace = activity.outgoingVideoSpace;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) activity.callVideoContainer.getLayoutParams();
        params.height = videoSpace.getMeasuredHeight();
        params.width = videoSpace.getMeasuredWidth();
        int[] location = new int[2];
        videoSpace.getLocationOnScreen(location);
        if (CommonUtils.isRtlLayout()) {
            // In right-to-left layouts the margin is measured from the right edge. For example, a
            // root 1080 wide with the placeholder at x 700 and width 300 gives a right margin of
            // 80.
            params.rightMargin = activity.voiceRoot.getMeasuredWidth() - location[0] - params.width;
        } else {
            params.leftMargin = location[0];
        }
        // The top margin uses screen coordinates, so it matches only when the root starts at the
        // top of the screen.
        params.topMargin = location[1];
    }
}
