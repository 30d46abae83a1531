/*
 * Runs once for the delay that DirectionsTracker.onProgress posts. It clears the tracker's
 * timerTask first, so cancelTimer does not try to cancel an already fired task, then asks for a
 * non-forced refresh.
 */
package com.briroto.android.core;

final class DirectionsTimer implements Runnable
{
    private DirectionsTracker tracker;

    public DirectionsTimer(DirectionsTracker directions)
    {
        tracker = directions;
    }

    @Override
    public final void run()
    {
        Logger2.log(3, "[DirectionsTimer.run] Fired");

        /* Time for a refresh */
        tracker.timerTask = null;
        tracker.refreshDirections(false);
    }
}
