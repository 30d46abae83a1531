/*
 * Runnable posted by ProximityProvider that re-adds queued waypoints once location permission is
 * held.
 */
package com.briroto.android.hal;

final class ProximityRetryTask implements Runnable
{
    public ProximityRetryTask(ProximityProvider owner, ProximityProvider relay)
    {
        this.owner = owner;
        this.relay = relay;
    }

    @Override
    public void run()
    {
        // Cleared first so scheduleRetry can post a new task while permission is still missing.
        owner.retryTask = null;

        if (LocationProvider.hasLocationPermission(owner.context) == false)
        {
            owner.scheduleRetry(relay, null);
            return;
        }

        // setItems re-adds each queued waypoint, and the queue is emptied afterwards.
        owner.setItems(owner.pendingRegions);
        owner.pendingRegions.clear();
    }

    final ProximityProvider owner;
    private ProximityProvider relay;
}
