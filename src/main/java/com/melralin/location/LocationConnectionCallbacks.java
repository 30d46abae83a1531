package com.melralin.location;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.util.PermissionUtils;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

// Handles connection callback for GooogleApiClient
final class LocationConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {
    final LocationManager2 manager;

    LocationConnectionCallbacks(LocationManager2 manager) {
        this.manager = manager;
    }

    @Override
    public final void onConnected(Bundle connectionHint) {
        BbmLog.logInfo("BbmLocationManager: GoogleApiClient Connected");

        // The permission is checked again before location lookup starts.
        // The app needs ACCESS_COARSE_LOCATION to use Location Services.
        // If the app doesn't have this permission, no need to proceed with
        // this.
        Context context = Alaskaki.getInstance().getApplicationContext();
        // Permission can be revoked between reportLocation and this callback. Returning here
        // leaves the client connected but without updates.
        if (!PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            BbmLog.logWarning("BbmLocationManager: "
                    + " Cannot start location lookup. Permission Denied");
            return;
        }

        try {

            // configure location request with low power priority
            LocationRequest lr = new LocationRequest();
            lr.setPriority(
                    LocationRequest.PRIORITY_LOW_POWER);

            // request data every [sampleInterval] milliseconds
            lr.setInterval(manager.sampleInterval);
            // Equal fastest and normal intervals keep updates from arriving more often than
            // sampleInterval, even if other apps request faster fixes.
            lr.setFastestInterval(manager.sampleInterval);
            // minimum distance in meters between updates
            lr.setSmallestDisplacement(manager.minDisplacement);

            // This may be null. It seeds lastLocation so getCountryCode2 can geocode before the
            // first update arrives.
            Location lastLocation = LocationServices.FusedLocationApi
                    .getLastLocation(manager.apiClient);
            manager.lastLocation = lastLocation; // save last known location

            // Every update goes to locationListener, which reports it to the core service.
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    manager.apiClient,
                    lr,
                    manager.locationListener);
        } catch (SecurityException e) {
            // We checked permission but got an exception caused by missing
            // permission.
            // Just log exception and don't propagate it.
            BbmLog.logWarning(e, "BbmLocationManager: "
                    + " missing location permission even though we just checked for it");
        }
    }

    @Override
    public final void onConnectionSuspended(int i) {
        // Only logs; nothing in this method requests a reconnect.
        BbmLog.logError("BbmLocationManager: GoogleApiClient Suspended, Retrying...");
    }
}
