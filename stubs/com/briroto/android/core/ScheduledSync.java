// Stands in for com.briroto.android.core.ScheduledSync, a class of the location-sharing SDK that the first commit
// lacks: the delayed post of one sync target (ServerPoster.isTrackingLocationAt). When its time comes the target is
// handed to the request queue.
package com.briroto.android.core;

public class ScheduledSync implements Runnable {
    private final Ticketer poster;
    private final SyncTarget task;

    public ScheduledSync(Ticketer poster, SyncTarget task) {
        this.poster = poster;
        this.task = task;
    }

    @Override
    public void run() {
        poster.setTracking(task, true);
    }
}
