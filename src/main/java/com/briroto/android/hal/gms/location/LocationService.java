/*
 * Abstract contract for a location backend. It covers a start and stop lifecycle, updates
 * delivered to a LocationCallback, adding geofences by wrapper list and removing them by request
 * id, and the last known Location.
 */
package com.briroto.android.hal.gms.location;

import android.app.PendingIntent;
import android.location.Location;

import java.util.List;

public abstract class LocationService {
    public abstract void start();

    public abstract void requestLocationUpdates(LocationRequestWrapper request, LocationCallback callback);

    public abstract void addGeofences(List<GeofenceWrapper> geofences, PendingIntent pending, GeofenceCallback callback);

    public abstract void removeGeofences(List<String> ids, RemoveCallback callback);

    public abstract void stop();

    public abstract Location getLastLocation();
}
