/*
 * Receives updates from the platform network provider for a LocationProvider and keeps the owner's
 * network status in step with provider events. requestUpdates registers at most once while the
 * requested flag is clear. removeUpdates unregisters and resets the owner's status to 1. Each fix
 * goes to owner.handleLocation, and status 3 is set only when that call returns true.
 */
package com.briroto.android.hal;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.briroto.android.core.Logger2;

final class NetworkLocationListener implements LocationListener
{
    private NetworkLocationListener(LocationProvider pro)
    {
        owner = pro;
        requested = false;
    }

    /**
     * The byte argument is ignored; this package-visible constructor delegates to the private one.
     */
    NetworkLocationListener(LocationProvider pro, byte marker)
    {
        this(pro);
    }

    protected final boolean requestUpdates(LocationManager locationManager)
    {
        if (LocationProvider.hasLocationPermission(owner._context) == true)
        {
            try
            {
                // The flag makes repeat calls no-ops, so the listener is registered at most once
                // until removeUpdates.
                if (requested == false)
                {
                    requested = true;
                    // A minimum time and distance of 0 ask for every update the provider delivers.
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
                }
            }
            catch (Throwable throwable)
            {
                // A failed registration clears the flag, so the method returns false and the next
                // call tries again.
                requested = false;
                Logger2.logException(throwable, false);
            }
            return requested;
        }
        else
        {
            return false;
        }
    }

    protected final void removeUpdates(LocationManager locationManager)
    {
        if (requested)
        {
            try
            {
                locationManager.removeUpdates(this);
            }
            catch (Throwable throwable)
            {
                Logger2.logException(throwable, false);
            }
            // The flag and status are reset even when removeUpdates threw.
            requested = false;
            owner._networkStatus = 1;
        }
    }

    @Override
    public final void onLocationChanged(Location location)
    {
        try
        {
            boolean flag = false;
            if (location != null)
            {
                flag = owner.handleLocation(location);
            }
            if (flag)
            {
                owner.setNetworkStatus(3);
            }
        }
        catch (Throwable throwable)
        {
            Logger2.logException(throwable, false);
        }
    }

    @Override
    public final void onProviderDisabled(String s)
    {
        Logger2.log(3, "[ProviderNetwork::onProviderDisabled] - " + s);
        owner.setNetworkStatus(2);
    }

    @Override
    public final void onProviderEnabled(String s)
    {
        Logger2.log(3, "[ProviderNetwork::onProviderEnabled] - " + s);
        owner.setNetworkStatus(1);
    }

    @Override
    public final void onStatusChanged(String s, int code, Bundle bundle)
    {
        // Codes 0 and 1 both set status 4, code 2 sets status 1, and any other code is only
        // logged.
        if (code == 0)
        {
            Logger2.log(3, "[ProviderNetwork::onStatusChanged] - OUT_OF_SERVICE, " + s);
            owner.setNetworkStatus(4);
        } else
        if (1 == code)
        {
            Logger2.log(3, "[ProviderNetwork::onStatusChanged] - TEMPORARILY_UNAVAILABLE, " + s);
            owner.setNetworkStatus(4);
        } else
        if (2 == code)
        {
            Logger2.log(3, "[ProviderNetwork::onStatusChanged] - AVAILABLE, " + s);
            owner.setNetworkStatus(1);
        } else
        {
            Logger2.log(3, "[ProviderNetwork::onStatusChanged] - UNKNOWN(" + code + "), " + s);
        }
    }

    final LocationProvider owner;
    protected boolean requested; 
}
