package com.melralin.telemetry;

import android.os.Handler;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableMonitor;
import com.garrobex.ids.IDS;

/**
 * Measures how long the first-run setup takes and reports the timings
 * once the main UI is reached.
 */
public final class SetupTimer 
{
    Alaskaki app;

    public SetupTimer(Alaskaki application) {
        app = application;
    }

    long totalSetupTime;
    /**
     * Zero means this clock is not running. Start times are elapsedRealtime values in
     * milliseconds.
     */
    long pendingStartTime;
    long totalPendingTime;
    long setupStartTime;
    long loadingStartTime;
    long totalLoadingTime;
    boolean timeoutPosted;
    boolean setupStarted;

    public final ObservableMonitor tracker = new SetupTrackingTask(this);

    Runnable timeoutRunnable = new SetupStalledReporter(this);

    /**
     * The no-argument Handler binds to the creating thread's Looper, so create this on a Looper
     * thread. The timeout runnable runs on that thread.
     */
    Handler handler = new Handler();

    static boolean hasBbmdn() {
        final String bbmdn = IDS.ids_get_bbmdn();
        return bbmdn != null && bbmdn.length() != 0;
    }
}
