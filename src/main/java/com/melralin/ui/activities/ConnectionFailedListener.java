/*
 * Logs an error when the Google API client used by ConversationActivity fails to connect; the
 * ConnectionResult is not inspected and no retry or resolution is attempted.
 */
package com.melralin.ui.activities;

import com.melralin.AppLog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

final class ConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
    final ConversationActivity activity;

    ConnectionFailedListener(ConversationActivity conversationActivity) {
        this.activity = conversationActivity;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        AppLog.logError("GoogleApiClient failed to connect", new Object[0]);
    }
}
