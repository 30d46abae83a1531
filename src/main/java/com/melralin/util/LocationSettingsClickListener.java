/*
 * Handles the positive button of the enable-location dialog: it closes the dialog, opens the
 * system location settings screen from the stored activity, then notifies an optional listener.
 */
package com.melralin.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.melralin.AppLog;

final class LocationSettingsClickListener implements DialogInterface.OnClickListener {
    final android.support.v4.app.FragmentActivity activity;
    final View.OnClickListener listener;

    LocationSettingsClickListener(android.support.v4.app.FragmentActivity activity, View.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppLog.logWarning("showEnableLocationDialog right button clicked"    , LocationUtil.class);
        dialog.dismiss();
        Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivity(intent);
        // The listener may be null; when present it receives a null View, since no view triggered
        // this dialog click.
        if (listener != null) listener.onClick(null);
    }
}
