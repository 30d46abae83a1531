/*
 * Makes the search activity's progress bar visible when run, doing nothing if the bar has not been
 * set yet.
 */
package com.melralin.ui.activities;

import android.view.View;

final class InAppSearchShowProgressRunnable extends Object implements Runnable {
    InAppSearchShowProgressRunnable(InAppSearchActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.activity.progressBar != null) this.activity.progressBar.setVisibility(View.VISIBLE);
    }

    final InAppSearchActivity activity;
}
