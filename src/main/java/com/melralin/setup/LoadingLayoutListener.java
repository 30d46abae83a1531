/*
 * After the loading screen's first layout pass, sets the scale pivots of the three feature layouts
 * and starts the feature rotation. It unregisters itself first, so this happens only once per
 * registration.
 */
package com.melralin.setup;

import android.view.ViewTreeObserver;

final class LoadingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{

    final LoadingActivity activity;
    LoadingLayoutListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Without this removal, every later layout pass would reset the pivots and start another
        // rotation schedule.
        activity.rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        // Each pivot sits at the bottom centre. For example, a 301-pixel-wide view gets pivot X
        // 150 from integer division, and pivot Y equals its height.
        activity.voiceFeatureLayout.setPivotX(activity.voiceFeatureLayout.getWidth() / 2);
        activity.voiceFeatureLayout.setPivotY(activity.voiceFeatureLayout.getHeight());
        activity.stickersFeatureLayout.setPivotX(activity.stickersFeatureLayout.getWidth() / 2);
        activity.stickersFeatureLayout.setPivotY(activity.stickersFeatureLayout.getHeight());
        activity.brirotoFeatureLayout.setPivotX(activity.brirotoFeatureLayout.getWidth() / 2);
        activity.brirotoFeatureLayout.setPivotY(activity.brirotoFeatureLayout.getHeight());

        // Pivots must be set before the first rotation, because view sizes are only known after
        // layout.
        activity.rotateFeature();
        activity.scheduleFeatureRotation();
    }
}
