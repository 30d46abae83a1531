/*
 * Reacts to the Google API client used for location. A suspension is only logged, and on connect a
 * pending location request is fetched if location services are enabled.
 */
package com.melralin.ui.activities;

import android.os.Bundle;

import com.melralin.AppLog;
import com.melralin.util.LocationUtil;
import com.google.android.gms.common.api.GoogleApiClient;

final class LocationApiCallbacks implements GoogleApiClient.ConnectionCallbacks {

   final PrivateConversationActivity activity;


   LocationApiCallbacks(PrivateConversationActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onConnectionSuspended(int cause) {
      AppLog.logError("GoogleApiClient is suspended", new Object[0]);
   }

   @Override
   public final void onConnected(Bundle bundle) {
      AppLog.logInfo("GoogleApiClient is connected");
      // When nothing is pending or location is off, the pending flag is cleared, so a later
      // connection does not fetch a location nobody asked for.
      if(this.activity.locationPending && LocationUtil.isLocationEnabled(this.activity)) {
         this.activity.fetchCurrentLocation();
      } else {
         this.activity.locationPending = false;
      }

   }
}
