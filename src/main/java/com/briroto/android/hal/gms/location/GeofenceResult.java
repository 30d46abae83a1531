package com.briroto.android.hal.gms.location;

import java.util.List;

/**
 * Outcome of a geofence request: geofences, transition, error flag.
 */
public interface GeofenceResult {
    List<GeofenceWrapper> getGeofences();
    int getTransition();
    boolean hasError();
}
