/*
 * Timer callback that hands the action bar hide to the activity's handler, because TimerTask.run
 * executes on the Timer's background thread.
 */
package com.melralin.ui.activities;

import java.util.TimerTask;

final class ImageViewerHideTimerTask extends TimerTask {
    ImageViewerHideTimerTask(ImageViewerActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.handler.post(new HideActionBarRunnable(this));
    }


    final ImageViewerActivity activity;
}
