/*
 * Drops a still-outstanding request and instead starts the invite with only the stored key. It
 * acts only while the activity is not finishing and its pendingRequest is set; otherwise a run
 * does nothing.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;

final class OpenInBbmDelayedRunnable implements Runnable {
    final OpenInBbmActivity activity;
    final String key;

    OpenInBbmDelayedRunnable(OpenInBbmActivity openInBbmActivity, String str) {
        this.activity = openInBbmActivity;
        this.key = str;
    }

    @Override
    public final void run() {
        if (!this.activity.isFinishing() && this.activity.pendingRequest != null) {
            Alaskaki.getAdsModel().connection.removeListener(this.activity.pendingRequest);
            OpenInBbmActivity.clearPendingRequest(this.activity);
            OpenInBbmActivity.startInviteWithoutPhrase(this.activity, this.key);
        }
    }
}
