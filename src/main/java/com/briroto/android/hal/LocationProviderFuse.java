/*
 * Supplies location updates from the Play Services fused location client and reports a status code
 * to one observer. start creates and connects the client. onConnected marks it active and requests
 * updates with the current request; without location permission it instead posts a
 * PermissionTimer2 that checks again every 15 seconds. addWatcher rebuilds the request from a
 * Metrics object and applies it at once while active. Status starts at 1, becomes 2 when device
 * location is off and 3 on a fix, and the observer hears only changes.
 */
package com.briroto.android.hal;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;

import com.briroto.android.common.Controller;
import com.briroto.android.common.Copyable;
import com.briroto.android.common.Metrics;
import com.briroto.android.common.Observable;
import com.briroto.android.core.Logger2;
import com.briroto.android.hal.gms.common.ConnectionFailureListener;
import com.briroto.android.hal.gms.common.ConnectionListener;
import com.briroto.android.hal.gms.common.PlayServicesHelper;
import com.briroto.android.hal.gms.location.LocationCallback;
import com.briroto.android.hal.gms.location.LocationRequestWrapper;
import com.briroto.android.hal.gms.location.LocationService;

public final class LocationProviderFuse implements Controller, ConnectionListener, ConnectionFailureListener, LocationCallback
{
    Context context;
    /**
     * Non-null only while a check is posted on handler; PermissionTimer2 clears it when it runs.
     */
    PermissionTimer2 permissionTimer;
    private Observable listener;
    LocationService client;
    LocationRequestWrapper request;
    private int status;
    private boolean active;
    private Handler handler;

    /**
     * Any exception from the availability checks counts as unsupported.
     */
    public static boolean isSupported(Context context)
    {
        boolean result = false;
        try
        {
            if (PlayServicesHelper.isAvailable(context) &&
                PlayServicesHelper.isPlayServicesPackageValid(context) &&
                PlayServicesHelper.isLocationUpdatesAvailable())
            {
                result = true;
            }
        }
        catch (Throwable ignored)
        {
        }
        return result;
    }

    public LocationProviderFuse(Context context)
    {
        this.context = context;
        status = 1;
        active = false;
        // client is still null and active false here, so the default request is only stored until
        // a connection exists.
        Metrics settings = LocationProvider.createSettings(3);
        addWatcher(settings);
    }

    @Override
    public final void start()
    {
        if (client == null)
        {
            client = PlayServicesHelper.createLocationClient(context, this, this);
            client.start();
        }
    }

    @Override
    public final void stop()
    {
        // Clearing active stops getState and addWatcher from using the client until the next
        // onConnected.
        if (client != null)
        {
            client.stop();
            client = null;
            active = false;
        }
    }

    @Override
    public final Copyable getState()
    {
        Copyable data = null;
        // Returns null unless connected, permitted, and the client has a last known location.
        if (client != null && active && LocationProvider.hasLocationPermission(context))
        {
            Location location = client.getLastLocation();
            if (location != null)
            {
                data = LocationProvider.toLocationData(location);
            }
        }
        return data;
    }

    @Override
    public final void addObserver(Observable pObserver)
    {
        listener = pObserver;
    }

    @Override
    public final void addWatcher(Metrics newWatcher)
    {
        // A null argument falls back to the same defaults the constructor uses.
        if (newWatcher == null)
        {
            newWatcher = LocationProvider.createSettings(3);
        }

        LocationRequestWrapper locationRequest = LocationRequestWrapper.create();
        // getCount supplies the request priority and getFlags the update interval.
        locationRequest.setPriority(newWatcher.getCount());
        locationRequest.setInterval(newWatcher.getFlags());

        request = locationRequest;
        // While not active the new request is only stored; onConnected or the permission timer
        // applies it later.
        if (LocationProvider.hasLocationPermission(context) && active)
        {
            client.requestLocationUpdates(request, this);
        }
    }

    protected final void setStatus(int newStatus)
    {
        // Repeated values are filtered out, so the observer hears each change once.
        if (newStatus != status)
        {
            status = newStatus;
            if (listener != null)
                listener.dispatch(status);
        }
    }

    final boolean isLocationEnabled()
    {
        // From API 19 the LOCATION_MODE setting decides. On older devices, or if that setting is
        // missing, the allowed-providers list must contain the GPS provider.
        if (Build.VERSION.SDK_INT >= 19)
        {
            try
            {
                final int locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                return locationMode != Settings.Secure.LOCATION_MODE_OFF;
            }
            catch (Settings.SettingNotFoundException ignored) {}
        }
        //noinspection deprecation
        final String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        return locationProviders.contains(LocationManager.GPS_PROVIDER);
    }

    protected final void startPermissionTimer(Controller fuseProvider)
    {
        // At most one check is pending at a time. The Handler is created on first use, bound to
        // the calling thread's looper. If postDelayed fails the field is cleared, so a later call
        // can try again.
        if (permissionTimer == null)
        {
            Logger2.log(1, "[LocationProvider] Starting permission timer");
            permissionTimer = new PermissionTimer2(this, fuseProvider);
            if (handler == null)
            {
                handler = new Handler();
            }
            if (handler.postDelayed(permissionTimer, 15000L) == false)
            {
                permissionTimer = null;
            }
        }
    }

    @Override
    public final void onLocationChanged(Location newLocation)
    {
        if (listener != null)
        {
            Copyable data = LocationProvider.toLocationData(newLocation);
            // Status 3 is set before the fix is passed on, so the observer sees the status change
            // first.
            setStatus(3);
            listener.addListener(data);
        }
    }

    @Override
    public final void onConnected()
    {
        active = true;

        // Without permission the request is deferred to the timer rather than made now.
        if (!LocationProvider.hasLocationPermission(context))
        {
            startPermissionTimer(this);
            return;
        }

        client.requestLocationUpdates(request, this);
        if (!isLocationEnabled())
            setStatus(2);
    }

    @Override
    public final void onDisconnected()
    {
        // Cancels a pending permission check so it cannot request updates after disconnection.
        if (permissionTimer != null)
        {
            Logger2.log(1, "[LocationProvider] Stopping permission timer");
            handler.removeCallbacks(permissionTimer);
            permissionTimer = null;
        }
        active = false;
    }

    @Override
    public final void onError()
    {
        active = false;
    }

    @Override
    public final String toString()
    {
        return "com.briroto.android.hal.LocationProviderFuse";
    }
}
