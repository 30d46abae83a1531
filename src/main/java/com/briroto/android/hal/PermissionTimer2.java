/*
 * Delayed check that requests updates on the owning LocationProviderFuse once location permission
 * is held.
 */
package com.briroto.android.hal;

import com.briroto.android.common.Controller;
import com.briroto.android.core.Logger2;

final class PermissionTimer2 implements Runnable
{
    public PermissionTimer2(LocationProviderFuse owner, Controller listener)
    {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run()
    {
        Logger2.log(1, "[PermissionTimer] Permission timer fired");
        // Cleared first so that startPermissionTimer can post a new check while permission is
        // still missing, which repeats every 15 seconds.
        owner.permissionTimer = null;
        if (!LocationProvider.hasLocationPermission(owner.context))
        {
            owner.startPermissionTimer(listener);
            return;
        }

        owner.client.requestLocationUpdates(owner.request, owner);
        // Same follow-up as onConnected: reports status 2 when device location is off.
        if (!owner.isLocationEnabled())
            owner.setStatus(2);
    }

    final LocationProviderFuse owner;
    private Controller listener;
}
