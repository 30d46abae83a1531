/*
 * Handles Google API client events for ConversationActivity: a suspension is only logged, and on
 * connect a pending location request is carried out.
 */
package com.melralin.ui.activities;

import android.os.Bundle;

import com.melralin.AppLog;
import com.melralin.util.LocationUtil;
import com.google.android.gms.common.api.GoogleApiClient;

final class GoogleConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {
    final ConversationActivity activity;

    GoogleConnectionCallbacks(ConversationActivity conversationActivity) {
        this.activity = conversationActivity;
    }

    @Override
    public final void onConnectionSuspended(int i) {
        AppLog.logError("GoogleApiClient is suspended", new Object[0]);
    }

    @Override
    public final void onConnected(Bundle bundle) {
        AppLog.logInfo("GoogleApiClient is connected");
        // An update is requested only when awaitingLocation is set and location is enabled.
        // Otherwise the flag is cleared, so a pending request made while location is off is
        // dropped rather than kept.
        if (this.activity.awaitingLocation && LocationUtil.isLocationEnabled(this.activity)) {
            this.activity.requestLocationUpdate();
        } else {
            this.activity.awaitingLocation = false;
        }
    }
}
