package com.briroto.android.hal.gms.location;

import java.util.List;

/**
 * Outcome of a geofence request: geofences, error code, success flag.
 */
public interface GeofenceResult {
    List<GeofenceWrapper> getGeofences();
    int getErrorCode();
    boolean isSuccessful();

    // briroto-gen: members that the SDK files call on this type (added; the first commit lacked them)
    default int getTransition() { return 0; }
    default boolean hasError() { return false; }
    // briroto-gen end
}
