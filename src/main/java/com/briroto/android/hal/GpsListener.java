/*
 * Registers for GPS fixes on behalf of a LocationProvider and turns the provider's callbacks into
 * the owner's GPS status values and timers. startUpdates registers with the LocationManager once,
 * guarded by _active and a permission check. stopUpdates unregisters and resets the owner's GPS
 * state. An accepted fix marks GPS as acquired, cancels the location timer and stops network
 * updates. Loss of service while active starts the location timer, whose LocationTimer run clears
 * _gpsAcquired and restarts network updates. State is shared with the owner through its
 * package-private _gpsStatus, _gpsAcquired and _context fields.
 */
package com.briroto.android.hal;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.briroto.android.core.Logger2;

/**
 * Queries GPS provider for a location fix.
 * Private implementation helper class for {@link LocationProvider}.
 */
final class GpsListener
    implements LocationListener
{
    GpsListener(LocationProvider owner)
    {
        _owner = owner;
        _active = false;
    }

    /**
     * Returns whether updates are active. A repeat call while active does not register again and
     * returns true. _active is set before registering so that a throwing request is undone in the
     * catch block.
     */
    protected boolean startUpdates(LocationManager locationManager, long distance, float scale)
    {
        try
        {
            if (!_active)
            {
                // Bail out if we no longer have permission to access location services.
                if (!LocationProvider.hasLocationPermission(_owner._context))
                {
                    return false;
                }

                // Enable this object to hear updates from the GPS location provider.
                _active = true;
                // The long goes to the platform's minimum-time slot (ms) and the float to minimum
                // distance (metres). With the owner's defaults of 0 and 0.0f, fixes arrive as
                // often as the provider supplies them.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, distance, scale, this);
            }
        }
        catch (Throwable t)
        {
            _active = false;
            Logger2.logException(t, false);
        }
        return _active;
    }

    protected void stopUpdates(LocationManager locationManager)
    {
        if (_active)
        {
            try
            {
                locationManager.removeUpdates(this);
                Logger2.log(3, "[ProviderGps::stop] Updates removed");
            }
            catch (Throwable t)
            {
                Logger2.logException(t, false);
            }
            _active = false;

            // Writes the field directly rather than through setGpsStatus, so no updateStatus or
            // dispatch runs and a status of 3 is overwritten.
            _owner._gpsStatus = 1;
        }

        // Runs even when not active, so the timer and _gpsAcquired are always reset.
        _owner.stopLocationTimer();
        _owner._gpsAcquired = false;
    }

    @Override
    public void onLocationChanged(Location location)
    {
        try
        {
            if (location != null)
            {
                // True only when the owner has an observer and this fix beats the last one;
                // rejected fixes leave the timer and the network listener as they are.
                if (_owner.handleLocation(location))
                {
                    _owner.setGpsStatus(3);
    
                    _owner.stopLocationTimer();
                    _owner._gpsAcquired = true;
    
                    // startNetworkListener refuses to restart while _gpsAcquired is true.
                    _owner.stopNetworkListener();
                }
            }
        }
        catch (Throwable t)
        {
            Logger2.logException(t, false);
        }
    }

    @Override
    public void onProviderDisabled(String arg0)
    {
        Logger2.log(3, "[ProviderGps::onProviderDisabled] - " + arg0);
        if (_active)
        {
            // After 10 s without a cancel, LocationTimer clears _gpsAcquired and restarts network
            // updates.
            _owner.startLocationTimer();
        }
        _owner.setGpsStatus(2);
    }

    @Override
    public void onProviderEnabled(String arg0)
    {
        Logger2.log(3, "[ProviderGps::onProviderEnabled] - " + arg0);
        _owner.setGpsStatus(1);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {
        // Check for out of service / No Service
        if (0 == status)
        {
            Logger2.log(3, "[ProviderGps::onStatusChanged] - OUT_OF_SERVICE" + ", " + provider);
            _owner.setGpsStatus(4);
        }
        // Check for temporarily unavailable
        else if (1 == status)
        {
            Logger2.log(3, "[ProviderGps::onStatusChanged] - TEMPORARILY_UNAVAILABLE" + ", " + provider);
            _owner.setGpsStatus(4);
        }
        // Check for available
        else if (2 == status)
        {
            Logger2.log(3, "[ProviderGps::onStatusChanged] - AVAILABLE" + ", " + provider);
            _owner.setGpsStatus(1);
        }
        else
        {
            Logger2.log(3, "[ProviderGps::onStatusChanged] - UNKNOWN(" + status+ "), " + provider);
        }

        // Check whether we are NOT available
        if (2 != status)
        {
            // Unknown status values also reach here and start the timer.
            Logger2.log(3, "[ProviderGps::onStatusChanged] Not AVAILABLE");
            if (_active)
            {
                _owner.startLocationTimer();
            }
        }
    }

    protected boolean _active;  // True while GPS updates are requested.
    final LocationProvider _owner;
}
