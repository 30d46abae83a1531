package com.melralin.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

import com.melralin.AppLog;

/**
 * Delivers at most one of onLocation or onTimeout per request, whichever comes first, with
 * received as the guard.
 */
public abstract class SingleLocationListener implements LocationListener {

    //use to prevent multiple locations to be processed
    boolean received = false;
    private Handler handler;

    /**
     * Requests a single location update from a provider if enabled.
     */
    public final void requestSingleLocation(Context context,int timeout) {

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // Both enabled providers are asked. Either may answer first, and only the first answer
            // counts. This must run on a thread with a Looper, because a null looper and new
            // Handler() both use the calling thread's.
            if (locationManager.isProviderEnabled (LocationManager.GPS_PROVIDER ))
                locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, this, null); // no looper means current thread
            if (locationManager.isProviderEnabled (LocationManager.NETWORK_PROVIDER ))
                locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, this, null); // no looper means current thread
        }
        catch (SecurityException ex) {
            AppLog.logError(ex, "Can't request Single Update from Location Manager");
            // No timeout is scheduled here, so neither onLocation nor onTimeout will be called.
            return;
        }

        handler = new Handler();
        // Reset so a reused listener can deliver again. Callbacks on this looper thread cannot run
        // before this method returns.
        received = false;

        // timeout is in milliseconds. If no provider was enabled, onTimeout still fires once it
        // expires.
        handler.postDelayed(new LocationTimeoutTask(this,locationManager), timeout);
    }

    /**
     * Implement this method  to get Single Location Update
     * @param location
     */
    public abstract void onLocation(Location location);

    /**
     * Implement this method to get notified of Timeout
     */
    public abstract void onTimeout();

    @Override
    public void onLocationChanged(Location location) {

        if (!received) {
            received = true;
            onLocation(location);
        }
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }
}
