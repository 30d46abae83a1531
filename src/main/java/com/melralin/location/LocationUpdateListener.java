/*
 * Receives each fused location update and stores it as the manager's last location, which
 * getCountryCode2 later uses for geocoding. It then registers a ReportLocationRequest with the
 * core service, carrying accuracy, latitude, longitude as strings and a timestamp.
 */
package com.melralin.location;

import android.location.Location;
import android.location.LocationManager;

import com.melralin.BbmLog;
import com.melralin.model.FixMode;
import com.melralin.model.ObjectStore;
import com.melralin.model.ReportLocationRequest;
import com.google.android.gms.location.LocationListener;

// Handles location changes
// This is a listener
final class LocationUpdateListener implements LocationListener {
    final LocationManager2 manager;

    LocationUpdateListener(LocationManager2 manager) {
        this.manager = manager;
    }

    @Override
    public final void onLocationChanged(Location location) {
        BbmLog.logDebug("BbmLocationManager: GoogleApiClient Location Updated");
        manager.lastLocation = location;// save last known location

        LocationManager2 manager0 = manager;
        // A null update still overwrites lastLocation, clearing it, but no report is sent.
        if (manager0.lastLocation != null) {
            String accuracy = Float.toString(manager0.lastLocation.getAccuracy());
            String latitude = Double.toString(manager0.lastLocation.getLatitude());
            String longitude = Double.toString(manager0.lastLocation.getLongitude());
            // Stamped with device time when the update arrives, in whole seconds, not with the fix
            // time; e.g. 5999 ms truncates to 5.
            long epochSeconds = System.currentTimeMillis() / 1000L;
            ReportLocationRequest request = new ReportLocationRequest(
                    accuracy,
                    latitude,
                    longitude,
                    epochSeconds);

            // set fix mode based on provider
            if (manager0.lastLocation.getProvider().equals(
                    LocationManager.NETWORK_PROVIDER)) {
                // A provider other than network or GPS leaves the fix mode unset on the request.
                request.setFixMode(FixMode.Wlan);
            } else if (manager0.lastLocation.getProvider().equals(
                    LocationManager.GPS_PROVIDER)) {
                request.setFixMode(FixMode.Gps);
            }

            ((ObjectStore) manager0.coreService).register(request);
        }
    }
}
