/*
 * Handles the buttons of StartupActivity's setup dialog. The stored dialog is cleared and
 * dismissed first; then the negative button opens the system settings screen and the positive
 * button continues startup.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class SetupDialogClickListener implements DialogInterface.OnClickListener {
    final StartupActivity activity;
    SetupDialogClickListener(StartupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Clear stored dialog
        StartupActivity.clearDialog(activity);

        // Dismiss dialog
        dialog.dismiss();

        // Any other button, such as a neutral one, only clears and dismisses the dialog.
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                // Go to Android settings
                activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
                break;

            case DialogInterface.BUTTON_POSITIVE:
                // Launch setup process
                activity.continueStartup();
                break;
        }
    }
}
