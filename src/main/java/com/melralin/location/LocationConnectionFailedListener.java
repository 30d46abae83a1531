/*
 * Receives Google API client connection failures for LocationManager2 and only logs the failure
 * result. Nothing is retried and no manager state changes here, so the client simply stays
 * unconnected.
 */
package com.melralin.location;

import com.melralin.BbmLog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

// Handle connection failure for GoogleApiClient
// This is a listener
final class LocationConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
    final LocationManager2 manager;

    LocationConnectionFailedListener(LocationManager2 manager) {
        this.manager = manager;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        BbmLog.logError("BbmLocationManager: GoogleApiClient Failed" + connectionResult.toString());
    }
}
