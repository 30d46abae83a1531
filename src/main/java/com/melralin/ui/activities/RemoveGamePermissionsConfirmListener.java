/*
 * Remove button of the game permissions dialog. It logs the tap, dismisses the dialog and
 * registers a RevokeAppAuthorizationsRequest with the model.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.model.RevokeAppAuthorizationsRequest;

final class RemoveGamePermissionsConfirmListener implements DialogInterface.OnClickListener
{
    final SettingsGeneralActivity activity;
    
    RemoveGamePermissionsConfirmListener(final SettingsGeneralActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        BbmLog.logGesture("Game permissions dialog's remove button clicked: onRemoveGamePermissionsClicked", SettingsGeneralActivity.class);
        dialogInterface.dismiss();
        // No progress or result is shown here; the listener registers the request and returns.
        Alaskaki.getAdsModel().register(new RevokeAppAuthorizationsRequest());
    }
}
