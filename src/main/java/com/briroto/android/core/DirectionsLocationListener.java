/*
 * Waits for a location on behalf of a DirectionsTracker. On event 1 with bit 0x400 set in the
 * result flags, it removes its own registration through the tracker and then forces a directions
 * refresh.
 */
package com.briroto.android.core;

import com.briroto.android.api.BrirotoApi;
import com.facebook.ads.internal.j.BrirotoEvent;

final class DirectionsLocationListener implements BrirotoEvent
{
    private DirectionsTracker tracker;

    public DirectionsLocationListener(DirectionsTracker directions)
    {
        tracker = directions;
    }

    @Override
    public final void dispatch(BrirotoApi api, int event, int result, Object object)
    {
        if ((1 == event) && ((result & 0x400) != 0))
        {
            Logger2.log(3, "[LocationListener.eventsOccurred] Location acquired");
            // Unregistering first clears the tracker's locationListener field, so the forced
            // refresh can register a new listener if the location is still null.
            tracker.cancelLocationRequest();
            tracker.refreshDirections(true);
        }
    }
}
