/*
 * Broadcast receiver for one waypoint's proximity alert. It holds that alert's PendingIntent so
 * ProximityProvider can cancel the alert later.
 */
package com.briroto.android.hal;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.briroto.android.common.Waypoint;

final class ProximityReceiver extends BroadcastReceiver
{
    public ProximityReceiver(ProximityProvider owner, PendingIntent pendingIntent, Waypoint region)
    {
        // Initialize
        super();
        this.owner = owner;
        this.pendingIntent = pendingIntent;
        this.region = region;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // Get event from intent
        String action = intent.getAction();
        // Only actions starting with the region prefix are handled; anything else is ignored.
        if (action.startsWith("com.briroto.android.hal.proximity.REGION") == false)
        {
            return;
        }

        // See if we have a listener
        if (owner.listener == null)
        {
            return;
        }

        // See if we crossed the boundary going in or out
        boolean entering = intent.getBooleanExtra("entering", true);
        if (entering == true)
        {
            // Notify listener
            owner.listener.onAdded(region);
        }
        else
        {
            // Notify listener
            owner.listener.onRemoved(region);
        }
    }

    final ProximityProvider owner;
    /**
     * Package-private so remove can pass it to removeProximityAlert.
     */
    PendingIntent pendingIntent;
    private Waypoint region;
}
