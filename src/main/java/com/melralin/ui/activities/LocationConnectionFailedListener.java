/*
 * Logs an error when the location client fails to connect; the ConnectionResult is not inspected
 * and locationPending is left unchanged.
 */
package com.melralin.ui.activities;

import com.melralin.AppLog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

final class LocationConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {

   final PrivateConversationActivity activity;


   LocationConnectionFailedListener(PrivateConversationActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onConnectionFailed(ConnectionResult result) {
      AppLog.logError("Location client failed to connect", new Object[0]);
   }
}
