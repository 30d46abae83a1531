/*
 * Receives a new Location from requests made through LocationService.requestLocationUpdates.
 */
package com.briroto.android.hal.gms.location;

import android.location.Location;

public interface LocationCallback {
    public void onLocationChanged(Location location);
}
