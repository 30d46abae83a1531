/*
 * Hides the image viewer's support action bar, if there is one. ImageViewerHideTimerTask posts it
 * to the activity's handler, so it runs on the handler's thread and not the timer's.
 */
package com.melralin.ui.activities;

final class HideActionBarRunnable extends Object implements Runnable {
    HideActionBarRunnable(ImageViewerHideTimerTask timertask) {
        super();
        this.timerTask = timertask;
    }

    @Override // java.lang.Runnable
    public final void run() {
        android.support.v7.app.ActionBar actionbar = timerTask.activity.getDelegate().getSupportActionBar();
        if (actionbar != null) actionbar.hide();
    }
    final ImageViewerHideTimerTask timerTask;
}
