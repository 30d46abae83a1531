/*
 * Asks for confirmation before removing game permissions. Cancel has no listener and only closes
 * the dialog, while remove hands off to RemoveGamePermissionsConfirmListener.
 */
package com.melralin.ui.activities;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.melralin.R;

final class RemoveGamePermissionsClickListener implements View.OnClickListener
{
    final SettingsGeneralActivity activity;
    
    RemoveGamePermissionsClickListener(final SettingsGeneralActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        final SettingsGeneralActivity activity = this.activity;
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.BBMAppTheme_dialog);
        builder.setTitle(R.string.settings_remove_game_permissions_dialog_title)
                .setMessage(R.string.settings_remove_game_permissions_dialog_info).setNegativeButton(R.string.cancel_narrowbutton, null)
                .setPositiveButton(R.string.remove, new RemoveGamePermissionsConfirmListener(activity));
        // The click itself changes nothing; the revoke request is sent only from the remove
        // button.
        builder.create().show();
    }
}
