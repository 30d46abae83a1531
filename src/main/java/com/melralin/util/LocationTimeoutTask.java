/*
 * Runs when the delay posted by SingleLocationListener.requestSingleLocation ends, and reports a
 * timeout only if no location has arrived yet.
 */
package com.melralin.util;

import android.location.LocationManager;

final class LocationTimeoutTask implements Runnable {
    final SingleLocationListener listener;
    final LocationManager manager;
    LocationTimeoutTask(SingleLocationListener listener, LocationManager manager) {
        this.listener = listener;
        this.manager = manager;
    }

    @Override
    public void run() {
        if (!listener.received) {
            listener.received = true;
            listener.onTimeout();
        }
        // Updates are removed either way, so no later fixes reach the listener.
        manager.removeUpdates(listener);
    }
}
