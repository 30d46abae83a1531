package com.melralin.ui.activities;

import android.support.v7.a.ad;
import android.view.View;

import com.melralin.R;

/**
 * Asks before revoking game permissions. Cancel has a null listener and only closes the dialog, so
 * nothing is revoked unless remove is pressed.
 */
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
        final ad builder = new ad(activity, R.style.BBMAppTheme_dialog);
        builder.a(R.string.settings_remove_game_permissions_dialog_title)
                .b(R.string.settings_remove_game_permissions_dialog_info).b(R.string.cancel_narrowbutton, null)
                .a(R.string.remove, new RemoveGamePermissionsConfirmListener(activity));
        builder.a().show();
    }
}
