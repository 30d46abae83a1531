/*
 * Runs after the delay set in onCreate. It shows the spinner only if the authorize ping is still
 * running or the WebView is still GONE, so a page that is already revealed keeps the spinner
 * hidden.
 */
package com.garrobex.ids;

import android.view.View;

/**
 * Helper class to display the spinner.
 */

class ShowSpinnerRunnable implements Runnable {
    final LoginActivity activity;

    ShowSpinnerRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.pingRunning
                || ((activity.visibleWebView != null) && (activity.visibleWebView.getVisibility() == View.GONE))) {
            if (activity.spinner != null) {
                activity.spinner.setVisibility(View.VISIBLE);
            }
        }
    }
}
