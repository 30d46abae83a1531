package com.briroto.android.hal.gms.location;

import java.util.List;

/**
 * Outcome of a geofence request: geofences, error code, error flag.
 */
public interface GeofenceResult {
    List<GeofenceWrapper> getGeofences();
    int getErrorCode();
    boolean hasError();

    // The error code under its other name, the transition.
    default int getTransition() { return getErrorCode(); }
}
