package com.melralin.ui.activities;

final class HideActionBarRunnable extends Object implements Runnable {
    HideActionBarRunnable(ImageViewerHideTimerTask timertask) {
        super();
        this.timerTask = timertask;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Runs where the handler delivers it, reaching the activity through the timer task that
        // posted it.
        android.support.v7.a.a_2 actionbar = timerTask.activity.d().a();
        if (actionbar != null) actionbar.g();
    }
    final ImageViewerHideTimerTask timerTask;
}
