/*
 * Finishes a one-shot location request that was shown with a progress dialog. On timeout it
 * dismisses the dialog and shows a location-failed toast; on a fix it sends the location to the
 * conversation and then dismisses the dialog.
 */
package com.melralin.ui.activities;

import android.app.ProgressDialog;
import android.location.Location;

import com.melralin.R;
import com.melralin.util.CommonUtils;
import com.melralin.util.SingleLocationListener;

final class LocationCallback extends SingleLocationListener {
    final ConversationActivity activity;
    final ProgressDialog dialog;
    
    LocationCallback(ConversationActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onTimeout() {
        dialog.dismiss();
        CommonUtils.showToast(activity.getApplicationContext(),
                activity.getString(R.string.location_service_failed));
    }

    @Override
    public void onLocation(Location location) {
        ConversationActivity.sendLocation(activity, location);
        dialog.dismiss();
    }
}
