package com.briroto.android.hal.gms.location;

import java.util.List;

/**
 * Outcome of a geofence request: geofences, error code, success flag.
 */
public interface GeofenceResult {
    List<GeofenceWrapper> getGeofences();
    int getErrorCode();
    boolean isSuccessful();

    // The transition and error flag under the names FuseProximityReceiver reads them by.
    default int getTransition() { return getErrorCode(); }
    default boolean hasError() { return isSuccessful(); }
}
