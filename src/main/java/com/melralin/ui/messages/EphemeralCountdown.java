/*
 * Drives the countdown for the ephemeral item being viewed. Each run computes the milliseconds
 * left from startTime and duration, pushes that number to the viewer activity and to every
 * registered progress bar, and reposts itself on the manager's handler. When the time runs out it
 * tears the view down and resets the manager's state. EphemeralStartTask sets startTime and
 * duration before the first run.
 */
package com.melralin.ui.messages;

import android.os.SystemClock;
import android.widget.ProgressBar;

import com.melralin.ui.activities.EphemeralViewActivity;
import com.melralin.util.ScreenshotMonitor;

public final class EphemeralCountdown implements Runnable {
    int duration;
    long startTime;
    /**
     * True while a repost is queued; EphemeralStartTask checks it so that a restart only resets
     * the times and does not begin a second loop.
     */
    boolean running;
    final EphemeralManager manager;

    EphemeralCountdown(EphemeralManager manager) {
        this.manager = manager;
    }

    /** Marks the countdown stopped; the caller removes its pending run from the handler. */
    public static void cancel(EphemeralCountdown countdown) {
        countdown.running = false;
    }

    @Override
    public final void run() {
        // Example: a duration of 5000 started at 1000, with the clock now at 3500, leaves 2500, so
        // each bar shows 2500 of 5000.
        long remainder = duration + startTime - SystemClock.elapsedRealtime();
        if (remainder >= 0) {
            EphemeralManager manager = this.manager;
            int time = (int) remainder;
            EphemeralViewActivity.updateTimer(manager.context, time, duration);
            for (ProgressBar progressBar : manager.progressBars) {
                progressBar.setMax(duration);
                progressBar.setProgress(time);
            }
            running = true;
            // Uses post, not postDelayed, so the next run comes on the next handler turn.
            manager.handler.post(this);
        } else {
            ScreenshotMonitor.unregister(manager.timer);

            EphemeralViewActivity.stopView(manager.context);
            EphemeralViewActivity.clearCache();
            manager.viewing.setValue(false);
            // An empty id means no item is active, so every bubble treats its viewed snap as
            // expired on its next bind.
            manager.activeId.setValue("");
            running = false;
        }
    }
}
