/*
 * Fires on the loading screen's rotation schedule. It either leaves the loading screen for the
 * contact prompt or shows the next feature and schedules the following rotation.
 */
package com.melralin.setup;

/**
 * Feature rotation scheduling
 */
final class LoadingFinishRunnable implements Runnable
{
    final LoadingActivity activity;

    LoadingFinishRunnable(final LoadingActivity _loadingActivity) {
        this.activity = _loadingActivity;
    }

    @Override
    public void run() {
        // Cancelling first keeps two rotation callbacks from being queued at once.
        LoadingActivity.cancelFeatureRotation(activity);

        if (activity.shouldShowContactPrompt()) {
            activity.proceed();
        } else {
            activity.rotateFeature();
            activity.scheduleFeatureRotation();
        }
    }
}
