package com.briroto.android.hal;

import com.briroto.android.core.Logger2;

/**
 * Timer to re-start network-based updates after GPS has stopped delivering fixes.
 */
final class LocationTimer implements Runnable
{
    @Override
    public void run()
    {
        Logger2.log(1, "[GpsIdleTimer] Location timer fired");
        // Cleared first so startLocationTimer can schedule a new one.
        _owner._locationTimer = null;

        // Assume GPS is no longer acquired so the network doesn't get blocked.
        _owner._gpsAcquired = false;
        // Clearing _gpsAcquired first lets startNetworkListener pass its guard.
        _owner.startNetworkListener();
    }

    LocationTimer(LocationProvider owner)
    {
        _owner = owner;
    }

    final LocationProvider _owner;
}
