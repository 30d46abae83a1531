/*
 * Receives geofence broadcasts for FuseProximityProvider and reports entering or leaving each
 * known region to the provider's subscriber. It checks the action prefix and that a subscriber
 * exists. PlayServicesHelper then parses the intent, and each triggering geofence's request id is
 * mapped back to a waypoint through the provider's regions table.
 */
package com.briroto.android.hal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.briroto.android.common.Waypoint;
import com.briroto.android.hal.gms.common.PlayServicesHelper;
import com.briroto.android.hal.gms.location.GeofenceResult;
import com.briroto.android.hal.gms.location.GeofenceWrapper;

import java.util.List;

final class FuseProximityReceiver extends BroadcastReceiver
{
    public FuseProximityReceiver(FuseProximityProvider owner)
    {
        // Initialize
        super();
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // Every exception is caught and dropped, so a malformed broadcast never escapes onReceive.
        try
        {
            // Get event from intent
            String action = intent.getAction();
            if (action.startsWith("com.briroto.android.hal.proximity.REGION") == false)
            {
                // Intent doesn't match
                return;
            }
            // See if we have a listener
            if (owner.listener == null)
            {
                return;
            }
            // Get geofence data
            GeofenceResult geofenceResult = PlayServicesHelper.parseGeofenceIntent(intent);
            // Only results whose hasError() is false go on; the transition is 1 for entering
            // and 2 for exiting.
            if (geofenceResult == null || geofenceResult.hasError())
            {
                return;
            }
            int transition = geofenceResult.getTransition();
            // The mask 3 admits transitions 1 and 2. A combined value such as 3 passes here but
            // matches neither branch below, so nothing is reported.
            if ((transition & 3) != 0)
            {
                List<GeofenceWrapper> geofenceList = geofenceResult.getGeofences();
                for (int i = 0; i < geofenceList.size(); i++)
                {
                    String request = geofenceList.get(i).getRequestId();
                    Waypoint region = owner.regions.get(request);
                    // Request ids whose label is no longer stored, for example after remove, are
                    // skipped.
                    if (region == null)
                    {
                        continue;
                    }
                    if (1 == transition)
                    {
                        // Notify entering region
                        owner.listener.onAdded(region);
                    }
                    else if (2 == transition)
                    {
                        // Notify exiting region
                        owner.listener.onRemoved(region);
                    }
                }
            }
        }
        catch (Throwable ignored) {}
    }

    final FuseProximityProvider owner;
}
