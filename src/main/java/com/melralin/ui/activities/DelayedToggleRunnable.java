/*
 * Turns the feed back on in the main fragment of the NotificationToggleTask's activity, after that
 * task switches tabs.
 */
package com.melralin.ui.activities;

final class DelayedToggleRunnable implements Runnable {
    final NotificationToggleTask task;

    DelayedToggleRunnable(NotificationToggleTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.activity.mainFragment.setFeedEnabled(true);
    }
}
