/*
 * Dialog button handler that dismisses the dialog on any button and, only for the positive button,
 * opens the system Settings screen through the host fragment.
 */
package com.melralin.ui.appdetails;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    final AppDetailsFragment host;

    SettingsDialogClickListener( AppDetailsFragment host ) {
        this.host = host;
    }

    @Override
    public final void onClick( DialogInterface dialog, int which ) {
        // Dismissing first means every other button just closes the dialog.
        dialog.dismiss();

        switch ( which ) {
            case DialogInterface.BUTTON_POSITIVE:
                host.startActivity( new Intent( Settings.ACTION_SETTINGS ) );
                break;
        }
    }
}
