/*
 * Listens to the platform passive provider for a LocationProvider, so it receives fixes produced
 * by other requests, and hands each non-null fix to owner.handleLocation. It registers at most
 * once until removeUpdates. Provider and status callbacks only log and change no state.
 */
package com.briroto.android.hal;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.briroto.android.core.Logger2;

final class PassiveLocationListener implements LocationListener
{
    private PassiveLocationListener(LocationProvider pro)
    {
        owner = pro;
        requested = false;
    }

    PassiveLocationListener(LocationProvider pro, byte marker)
    {
        this(pro);
    }

    protected final boolean requestUpdates(LocationManager locationManager)
    {
        try
        {
            // The permission check sits inside the try, so an exception from it is also logged and
            // returns false.
            if (LocationProvider.hasLocationPermission(owner._context) == false)
            {
                return false;
            }
            // A repeat call while already registered does nothing and returns true.
            if (requested == false)
            {
                requested = true;
                locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0, 0, this);
            }
        }
        catch (Throwable throwable)
        {
            // Clearing the flag lets a later call retry after a failed registration.
            requested = false;
            Logger2.logException(throwable, false);
            return requested;
        }
        return requested;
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
            // Reset even if removeUpdates threw, so the next requestUpdates registers again.
            // Unlike the network listener, no owner status changes here.
            requested = false;
        }
    }

    @Override
    public final void onLocationChanged(Location location)
    {
        if (location == null)
            return;
        try
        {
            // The result of handleLocation is ignored, and any exception it throws is only logged.
            owner.handleLocation(location);
        }
        catch (Throwable throwable)
        {
            Logger2.logException(throwable, false);
        }
    }

    @Override
    public final void onProviderDisabled(String provider)
    {
        Logger2.log(3, "[ProviderPassive::onProviderDisabled] - " + provider);
    }

    @Override
    public final void onProviderEnabled(String provider)
    {
        Logger2.log(3, "[ProviderPassive::onProviderEnabled] - " + provider);
    }

    @Override
    public final void onStatusChanged(String provider, int code, Bundle bundle)
    {
        if (code == 0)
        {
            Logger2.log(3, "[ProviderPassive::onStatusChanged] - OUT_OF_SERVICE, " + provider);
        } else
        if (1 == code)
        {
            Logger2.log(3, "[ProviderPassive::onStatusChanged] - TEMPORARILY_UNAVAILABLE, " + provider);
        } else
        if (2 == code)
        {
            Logger2.log(3, "[ProviderPassive::onStatusChanged] - AVAILABLE, " + provider);
        } else
        {
            Logger2.log(3, "[ProviderPassive::onStatusChanged] - UNKNOWN(" + code + "), " + provider);
        }
    }

    final LocationProvider owner;
    protected boolean requested;
}
