/*
 * Clears the scheduled flag before refreshing, so invalidations raised during the new evaluation
 * can post again.
 */
package com.melralin.async;

final class MonitorRefresh implements Runnable {

    final ObservableMonitor owner;

    MonitorRefresh(ObservableMonitor owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ObservableMonitor monitor = owner;
        monitor.scheduled = false;
        monitor.refresh();
    }

}
