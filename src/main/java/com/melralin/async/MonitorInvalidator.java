/*
 * Turns source invalidations into one posted refresh. The scheduled flag drops repeats until
 * MonitorRefresh clears it. refreshTask is posted at once when delayMillis is 0, otherwise after
 * that delay (1000 ms for the no-argument monitor constructor).
 */
package com.melralin.async;

final class MonitorInvalidator implements Observer {

    final ObservableMonitor owner;

    MonitorInvalidator(ObservableMonitor owner) {
        this.owner = owner;
    }

    @Override
    public final void onInvalidated() {
        ObservableMonitor monitor = owner;
        if (monitor.scheduled) {
            return;
        }
        monitor.scheduled = true;
        if (monitor.delayMillis == 0) {
            monitor.scheduler.post(monitor.refreshTask);
        } else {
            monitor.scheduler.postDelayed(monitor.refreshTask, monitor.delayMillis);
        }
    }

}
