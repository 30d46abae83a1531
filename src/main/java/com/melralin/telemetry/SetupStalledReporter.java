package com.melralin.telemetry;

import com.melralin.BbmLog;

/**
 * Runs when setup has been loading or pending for two minutes in total: logs the stall, with the
 * times so far, once per setup.
 */
final class SetupStalledReporter implements Runnable {
    final SetupTimer owner;

    SetupStalledReporter(SetupTimer owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.timeoutPosted = true;
        BbmLog.logWarning("Setup stalled: pending for %d ms, loading for %d ms",
                owner.totalPendingTime, owner.totalLoadingTime);
    }
}
