/*
 * Hides the browser activity's system UI by passing its window's decor view to
 * BrowserActivity.hideSystemUi. SystemUiVisibilityListener posts it with a delay.
 */
package com.melralin.ui.activities;

final class HideSystemUiRunnable implements Runnable {
    final BrowserActivity activity;
    HideSystemUiRunnable(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        BrowserActivity.hideSystemUi(activity.getWindow().getDecorView());
    }
}
