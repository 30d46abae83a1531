// Stands in for com.briroto.android.hal.gms.primary.location.PrimaryLocationClient, the SDK's client of the
// Play-services location module, which this build does not hold. A plain device-service stand-in: the module
// never loads (PrimaryModuleLoader.init() answers false), it supports nothing, knows no location and
// requests nothing.
package com.briroto.android.hal.gms.primary.location;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;

import com.briroto.android.hal.gms.common.ConnectionFailureListener;
import com.briroto.android.hal.gms.common.ConnectionListener;
import com.briroto.android.hal.gms.location.GeofenceCallback;
import com.briroto.android.hal.gms.location.GeofenceWrapper;
import com.briroto.android.hal.gms.location.LocationCallback;
import com.briroto.android.hal.gms.location.LocationRequestWrapper;
import com.briroto.android.hal.gms.location.LocationService;
import com.briroto.android.hal.gms.location.RemoveCallback;

import java.util.List;

public class PrimaryLocationClient extends LocationService {
    public PrimaryLocationClient(Context context, ConnectionListener connectionListener, ConnectionFailureListener connectionFailedListener) {}

    public static boolean supportsGeofencing() { return false; }
    public static boolean supportsLocationUpdates() { return false; }

    @Override public void start() {}
    @Override public void stop() {}
    @Override public void requestLocationUpdates(LocationRequestWrapper request, LocationCallback callback) {}
    @Override public void addGeofences(List<GeofenceWrapper> geofences, PendingIntent pending, GeofenceCallback callback) {}
    @Override public void removeGeofences(List<String> ids, RemoveCallback callback) {}
    @Override public Location getLastLocation() { return null; }
}
