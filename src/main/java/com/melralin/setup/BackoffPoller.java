/*
 * Holds the shared state for the exponential ping backoff, which BackoffPollRunnable and
 * BackoffPollTask both read and change. Callers switch polling on through enabled and drive it
 * through pollTask. reset returns every timing field to its starting value.
 */
package com.melralin.setup;

import android.os.Handler;
import android.os.Looper;

import com.melralin.async.ObservableMonitor;

/**
 * Simple exponential backoff poller for ping
 */
public final class BackoffPoller {
    final Runnable pollRunnable = new BackoffPollRunnable(this);
    boolean pending = false;
    boolean retrying = false;
    public boolean enabled = false;
    /**
     * Posts go to the looper of the thread that constructs the poller.
     */
    Handler handler = new Handler(Looper.myLooper());
    long delayMs = 100L;
    long lastRunTime = 0;
    public final ObservableMonitor pollTask = new BackoffPollTask(this);

    /**
     * Clearing retrying makes the next ping wait 100 ms instead of doubling the old delay.
     */
    public final void reset() {
        this.retrying = false;
        this.delayMs = 100L;
        this.pending = false;
        this.lastRunTime = 0;
    }
}
