package com.melralin;

import android.os.Handler;
import android.os.Looper;

/**
 * Utility class that has a timer task to print out elapsed time of a block code.
 */
public final class ElapsedTimer {

    // Handler on the looper of the creating thread
    public final Handler handler = new Handler(Looper.myLooper());
    /**
     * Times are System.currentTimeMillis values. The task stops once no update arrives within
     * intervalMillis.
     */
    public long startTime = 0;
    public long lastUpdateTime = 0;
    public long intervalMillis = 0;
    public boolean running = false;
    final String label;

    public ElapsedTimer(String label) {
        // Checks for fresh updates once per second by default.
        intervalMillis = 1000;
        this.label = label;
    }

    // Reposts itself while updates keep arriving, then logs the elapsed time.
    public final Runnable tickRunnable = new ElapsedTimerTask(this);
}
