/*
 * When the setup dialog is cancelled, clears the activity's stored dialog and finishes
 * StartupActivity, so startup goes no further.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

final class SetupDialogCancelListener implements DialogInterface.OnCancelListener {
    final StartupActivity activity;
    SetupDialogCancelListener(StartupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        StartupActivity.clearDialog(activity);
        activity.finish();

    }
}
