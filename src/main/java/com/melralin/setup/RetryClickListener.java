/*
 * Retry button handler for the setup error screen: it logs the click, pings the service and asks
 * the ads model to retry setup.
 */
package com.melralin.setup;

import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;

final class RetryClickListener implements View.OnClickListener {
    final SetupErrorActivity activity;

    RetryClickListener(SetupErrorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BbmLog.logDebugFor("Retry", SetupErrorActivity.class);
        Alaskaki.getInstance().pingService();
        Alaskaki.getAdsModel().retrySetup();
    }
}
