/*
 * Click handler that logs the conversation URI and starts MpcDetailsActivity with it.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.view.View;

import com.melralin.BbmLog;

/**
 * <p>
 * Opens the details screen for the conversation URI.
 * </p>
 */
final class MpcDetailsClickListener implements View.OnClickListener {
    final ViewMpcProfileActivity activity;

    MpcDetailsClickListener(ViewMpcProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MpcDetailsActivity.class);
        BbmLog.logInfo("startMpcDetailsActivity: " + activity.mpcUri);
        // Extra keys are case-sensitive strings, so "MPCUri" is a different key from the "mpc_uri"
        // used for the name editor.
        intent.putExtra("MPCUri", activity.mpcUri);
        activity.startActivity(intent);
    }
}
