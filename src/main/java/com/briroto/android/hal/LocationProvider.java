package com.briroto.android.hal;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;

import java.util.List;

import com.briroto.android.core.Logger2;

/**
 * See {@link com.briroto.android.common.Controller}.
 * @hide
 */
public final class LocationProvider
    implements com.briroto.android.common.Controller
{
    /**
     * Constructor.
     * @param context {@link Context} instance.
     */
    public LocationProvider(Context context)
    {
        _context = context;
        _status = 1;
        _networkStatus = 1;
        _gpsStatus = 1;
        // Binds to the calling thread's Looper, so construct this on a Looper thread. Both timers
        // run on that thread.
        _handler = new Handler();
        _lastLocation = null;
        _gpsAcquired = false;

        // Applies the default settings. No listeners start yet because _locationManager is still
        // null.
        addWatcher(null);
    }

    @Override
    public void start()
    {
        // A non-null manager marks the running state, so a repeat start does nothing.
        if (_locationManager != null)
        {
            return;
        }

        // Without permission, PermissionTimer retries every 15 s and calls start again.
        if (!hasLocationPermission(_context))
        {
            // We don't have permission properly set up to start. Keep a timer ready
            // to try again when the permission might be granted.
            startPermissionTimer(this);
        }
        else
        {
            try
            {
                _locationManager = (LocationManager)_context.getSystemService(Context.LOCATION_SERVICE);
                startGpsListener();
                startNetworkListener();
                startPassiveListener();
            }
            catch (Throwable t)
            {
                Logger2.logException(t, false);
                // Undoes any listeners that did start.
                stop();
            }
        }
    }

    @Override
    public void stop()
    {
        if (_permissionTimer != null)
        {
            Logger2.log(1, "[LocationProvider] Stopping permission timer");
            _handler.removeCallbacks(_permissionTimer);
            _permissionTimer = null;
        }

        if (_locationManager != null)
        {
            try
            {
                // Listeners are removed before the manager is cleared because removal needs it.
                // stopGpsListener also cancels the location timer.
                stopNetworkListener();
                stopGpsListener();
                stopPassiveListener();
            }
            catch (Throwable t)
            {
                Logger2.logException(t, false);
            }
            _locationManager = null;
        }
    }

    @Override
    public com.briroto.android.common.Copyable getState()
    {
        if (!hasLocationPermission(_context))
        {
            return null;
        }

        Location location = null;
        try
        {
            // Get the location manager
            LocationManager locationManager = (LocationManager)_context.getSystemService(Context.LOCATION_SERVICE);
            // Works whether or not the provider is started, using a fresh manager. Any failure
            // keeps the best location found so far; the result is null when there is none.
            List<String> providers = locationManager.getProviders(true);
    
            // Keep the best last known location of all enabled providers.
            for (String provider : providers)
            {
                Location l = locationManager.getLastKnownLocation(provider);
    
                if ((l != null) && isBetterLocation(l, location))
                {
                    location = l;
                }
            }
        }
        catch (Throwable t)
        {
        }

        return (location == null) ? null : toLocationData(location);
    }

    @Override
    public void addObserver(com.briroto.android.common.Observable listener)
    {
        _listener = listener;
    }

    @Override
    public void addWatcher(com.briroto.android.common.Metrics settings)
    {
        // Store the settings we were given.
        _settings = settings;

        // Default everything if no settings are provided.
        if (_settings != null)
        {
            // getDepth is a bit mask: 0x01 network, 0x02 GPS, 0x04 passive. For example, 5 enables
            // network and passive.
            int value = _settings.getDepth();
            _networkEnabled = (0 != (value & 0x01));
            _gpsEnabled = (0 != (value & 0x02));
            _passiveEnabled = (0 != (value & 0x04));
        }
        else
        {
            _networkEnabled = true;
            _gpsEnabled = true;
            _passiveEnabled = false;
        }

        // Stop any currently running listeners.
        stopGpsListener();
        // Stopping GPS also clears _gpsAcquired and the location timer, so the network listener
        // can start again below.
        stopNetworkListener();
        stopPassiveListener();

        // Also forget about the last provided location to ensure that you get at least one.
        _lastLocation = null;

        // If we're running, start listening.
        if (_locationManager != null)
        {
            // Only restarted when running; otherwise start picks up these settings.
            startGpsListener();
            startNetworkListener();
            startPassiveListener();
        }
    }

    public static com.briroto.android.common.Metrics createSettings(int mode)
    {
        com.briroto.android.common.Metrics settings;
        // Mode 0 passes 1 as the second value, while modes 1 to 3 pass 0. Any other mode returns
        // null, which addWatcher treats as defaults.
        switch(mode)
        {
            case 0:
            {
                settings = com.briroto.android.common.ObjectFactory.createMetrics(mode, 1);
            }
            break;
    
            case 1:
            {
                settings = com.briroto.android.common.ObjectFactory.createMetrics(mode, 0);
            }
            break;
    
            case 2:
            {
                settings = com.briroto.android.common.ObjectFactory.createMetrics(mode, 0);
            }
            break;
    
            case 3:
            {
                settings = com.briroto.android.common.ObjectFactory.createMetrics(mode, 0);
            }
            break;

            default:
            {
                settings = null;
            }
            break;
        }
        return settings;
    }

    protected boolean handleLocation(Location location)
    {
        // Without an observer, fixes are dropped and _lastLocation is not updated.
        if (_listener != null)
        {
            // Only accepted fixes return true; GpsListener relies on this to mark GPS as acquired.
            if (isBetterLocation(location, _lastLocation))
            {
                _lastLocation = location;

                com.briroto.android.common.Copyable lc = toLocationData(location);

                _listener.addListener(lc);
                return true;
            }
        }
        return false;
    }

    static public com.briroto.android.common.Copyable toLocationData(Location location)
    {
        // Missing optional fields become NaN; the last value is always NaN.
        return new com.briroto.android.core.LocationPoint(location.getTime(),
                                 location.getLatitude(),
                                 location.getLongitude(),
                                 (location.hasSpeed()) ? location.getSpeed() : Float.NaN,
                                 (location.hasBearing()) ? location.getBearing() : Float.NaN,
                                 (location.hasAltitude()) ? (float)location.getAltitude() : Float.NaN,
                                 (location.hasAccuracy()) ? location.getAccuracy() : Float.NaN,
                                 Float.NaN);
    }

    private void setStatus(int status)
    {
        // Observers hear only actual changes.
        if (status != _status)
        {
            _status = status;
            if (_listener != null)
            {
                _listener.dispatch(_status);
            }
        }
    }

    private void updateStatus()
    {
        // Equal statuses pass through; otherwise any 3 wins, then any 1, else 4. For example,
        // network 2 with GPS 4 gives 4, and network 1 with GPS 2 gives 1.
        if (_networkStatus == _gpsStatus)
        {
            setStatus(_gpsStatus);
        }
        else if ((3 == _networkStatus) || (3 == _gpsStatus))
        {
            setStatus(3);
        }
        else if ((1 == _networkStatus) || (1 == _gpsStatus))
        {
            setStatus(1);
        }
        else
        {
            setStatus(4);
        }
    }

    protected void setNetworkStatus(int status)
    {
        if (status != _networkStatus)
        {
            // Ignore a switch to 1 while the status is 3 (a fix was received).
            if ((status != 1) || (_networkStatus != 3))
            {
                _networkStatus = status;
                updateStatus();
            }
        }
    }

    protected void setGpsStatus(int status)
    {
        if (status != _gpsStatus)
        {
            // Ignore a switch to 1 while the status is 3 (a fix was received).
            if ((status != 1) || (_gpsStatus != 3))
            {
                _gpsStatus = status;
                updateStatus();
            }
        }
    }

    /**
     * See if we have permission to access location services.
     * @param context {@link Context} for the current app.
     * @return True if location permissions are given and false otherwise.
     */
    static public boolean hasLocationPermission(Context context)
    {
        // Fine or Coarse will suffice.
        return AppContextProvider.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION") ||
               AppContextProvider.hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION");
    }

    protected void startNetworkListener()
    {
        // Suppressed while GPS has a fix; LocationTimer clears _gpsAcquired so it can start again.
        if ((!_gpsAcquired) && (_networkListener == null) && _networkEnabled)
        {
            _networkListener = new NetworkLocationListener(this, (byte) 0);
            _networkListener.requestUpdates(_locationManager);
        }
    }

    protected void stopNetworkListener()
    {
        if (_networkListener != null)
        {
            _networkListener.removeUpdates(_locationManager);
            _networkListener = null;
        }
    }

    private void startPassiveListener()
    {
        // Create a listener if we need one.
        if ((_passiveListener == null) && _passiveEnabled)
        {
            _passiveListener = new PassiveLocationListener(this, (byte) 0);
            _passiveListener.requestUpdates(_locationManager);
        }
    }

    private void stopPassiveListener()
    {
        if (_passiveListener != null)
        {
            _passiveListener.removeUpdates(_locationManager);
            _passiveListener = null;
        }
    }

    private void startGpsListener()
    {
        // Create a listener if we need one.
        if ((_gpsListener == null) && _gpsEnabled)
        {
            // Default everything for GPS to zero.
            long distance = 0;
            float scale = 0.0f;

            // Take the values from the settings, if any.
            if (_settings != null)
            {
                // Passed to requestLocationUpdates as the minimum time in ms and the minimum
                // distance in meters. Zeros request updates as often as available.
                distance = _settings.getFlags();
                scale = (float)_settings.getScale();
            }

            // Start the GPS listener.
            _gpsListener = new GpsListener(this);
            _gpsListener.startUpdates(_locationManager, distance, scale);
        }
    }

    private void stopGpsListener()
    {
        if (_gpsListener != null)
        {
            _gpsListener.stopUpdates(_locationManager);
            _gpsListener = null;
        }
    }

    protected void startLocationTimer()
    {
        if (_locationTimer == null)
        {
            Logger2.log(1, "[LocationProvider] Starting location timer");

            _locationTimer = new LocationTimer(this);
            // One-shot after 10 s, with at most one pending. If posting fails, the field is
            // cleared so a later call can retry.
            if (!_handler.postDelayed(_locationTimer, 10000L))
            {
                _locationTimer = null;
            }
        }
    }

    protected void stopLocationTimer()
    {
        if (_locationTimer != null)
        {
            Logger2.log(1, "[LocationProvider] Stopping location timer");
            _handler.removeCallbacks(_locationTimer);
            _locationTimer = null;
        }
    }

    protected void startPermissionTimer(com.briroto.android.common.Controller controller)
    {
        if (_permissionTimer == null)
        {
            Logger2.log(1, "[LocationProvider] Starting permission timer");

            // Create a timer which will re-evaluate the permissions check.
            _permissionTimer = new PermissionTimer(this, controller);
            // Re-checks after 15 s. If posting fails, the field is cleared so a later call can
            // retry.
            if (!_handler.postDelayed(_permissionTimer, 15000L))
            {
                _permissionTimer = null;
            }
        }
    }

    private static boolean isBetterLocation(Location location, Location prevLocation)
    {
        if (prevLocation == null)
        {
            return true;
        }

        long timeDiff = location.getTime() - prevLocation.getTime();
        // A two-minute window in either direction.
        boolean isSignificantlyNewer = timeDiff > 120000L;
        boolean isTerriblyStale = timeDiff < -120000L;

        // If it's a really old location, reject.
        if (isTerriblyStale)
        {
            return false;
        }

        // If it's a significantly newer location, accept.
        if (isSignificantlyNewer)
        {
            return true;
        }

        // If the new location is more recent (but not a lot of time has passed),
        // or more accurate, it's better. The accuracy difference is truncated to
        // whole meters.
        boolean isNewer = timeDiff > 0;
        // Truncated toward zero; for example, 10.9 m against 10.0 m gives 0, counting as neither
        // more nor less accurate.
        int locationDiff = (int)(location.getAccuracy() - prevLocation.getAccuracy());
        boolean isLessAccurate = locationDiff > 0;
        boolean isMoreAccurate = locationDiff < 0;
        boolean isSignificantlyLessAccurate = locationDiff > 200;

        // Determine if the providers are the same.
        String locationProvider = location.getProvider();
        String lastLocationProvider = prevLocation.getProvider();
        // Null-safe: two null providers count as the same.
        boolean isFromSameProvider = (locationProvider == null) ? (lastLocationProvider == null) : (locationProvider.equals(lastLocationProvider));

        // Determine location quality using a combination of timeliness and accuracy
        if (isMoreAccurate ||
            (isNewer && !isLessAccurate) ||
            (isNewer && !isSignificantlyLessAccurate && isFromSameProvider))
        {
            // For example, a fix 30 s newer but 150 m less accurate is accepted from the same
            // provider and rejected from another.
            return true;
        }
        return false;
    }

    @Override
    public String toString()
    {
        return "com.briroto.android.hal.LocationProvider";
    }

    /**
     * Package-private because GpsListener and the timers write these fields directly.
     */
    boolean _gpsAcquired;       // True once GPS has delivered a fix and network updates were stopped.
    Context _context;           // Context used for permissions and system services.
    LocationTimer _locationTimer;
    PermissionTimer _permissionTimer;
    int _networkStatus;
    int _gpsStatus;

    private LocationManager _locationManager;
    private int _status;
    private Handler _handler;
    private Location _lastLocation;
    private com.briroto.android.common.Observable _listener;
    private NetworkLocationListener _networkListener;
    private GpsListener _gpsListener;
    private PassiveLocationListener _passiveListener;
    private boolean _networkEnabled;
    private boolean _gpsEnabled;
    private boolean _passiveEnabled;
    private com.briroto.android.common.Metrics _settings;
}
