/*
 * A Runnable that FlightStatusWatcher.onFailure posts; when the delay elapses it asks for the
 * flight status again.
 */
package com.briroto.android.core;

final class FlightStatusWatcherTask implements Runnable
{
    public FlightStatusWatcherTask(FlightStatusWatcher watcher)
    {
        this.watcher = watcher;
    }

    @Override
    public final void run()
    {
        watcher.fetchStatus();
    }

    private FlightStatusWatcher watcher;
}
