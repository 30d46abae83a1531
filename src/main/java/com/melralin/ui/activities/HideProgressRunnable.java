package com.melralin.ui.activities;

import android.view.View;

/**
 * Hides a progress view on the UI thread.
 */
final class HideProgressRunnable implements Runnable {
    final View progressView;

    HideProgressRunnable(View progressView) {
        this.progressView = progressView;
    }

    @Override
    public final void run() {
        progressView.setVisibility(View.GONE);
    }
}
