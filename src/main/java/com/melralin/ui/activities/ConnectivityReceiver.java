/*
 * Restarts StartupActivity's startup when a broadcast arrives, but only once the activity reports
 * its service ready.
 */
package com.melralin.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ConnectivityReceiver extends BroadcastReceiver {
    final StartupActivity activity;

    ConnectivityReceiver(StartupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.isServiceReady()) {
            // A showing dialog is dismissed and its stored reference cleared before the reset and
            // restart.
            if (activity.dialog != null && activity.dialog.isShowing()) {
                activity.dialog.dismiss();
                StartupActivity.clearDialog(activity);
            }
            activity.resetStartup();
            activity.continueStartup();
        }
    }
}
