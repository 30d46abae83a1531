/*
 * A Runnable that FlightLocationTracker posts after each completed request; each run queues a new
 * status request.
 */
package com.briroto.android.core;

final class TrackerPollTask implements Runnable
{
    public TrackerPollTask(FlightLocationTracker tracker)
    {
        this.tracker = tracker;
    }

    @Override
    public final void run()
    {
        tracker.requestStatus();
    }

    private FlightLocationTracker tracker;
}
