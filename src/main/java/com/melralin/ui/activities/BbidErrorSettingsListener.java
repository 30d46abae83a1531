/*
 * Reacts to a click on a dialog owned by BbidErrorActivity: each button first calls
 * clearErrorDialog on that activity and dismisses the dialog, and only the negative button then
 * starts the system Settings screen.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class BbidErrorSettingsListener implements DialogInterface.OnClickListener {
    final BbidErrorActivity activity;

    BbidErrorSettingsListener(BbidErrorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
            BbidErrorActivity.clearErrorDialog(activity);
        dialog.dismiss();

        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
                break;
        }

    }
}
