/*
 * Confirm handler for the PIN dialog. It dismisses the stored dialog fragment, shows progress and
 * locks the PIN field, then passes the PIN to the store's setCustomPin.
 */
package com.melralin.ui.activities;

import com.melralin.model.RedeemResult;
import android.content.DialogInterface;

import com.melralin.Alaskaki;
import com.melralin.ui.dateofbirth.BaseInfoDialogFragment;

final class PinConfirmDialogListener implements DialogInterface.OnClickListener {

    final CustomPinSubscriptionActivity activity;
    final BaseInfoDialogFragment dialog;
    final String pin;

    PinConfirmDialogListener(final CustomPinSubscriptionActivity activity, final BaseInfoDialogFragment dialog, final String pinEntered) {
        this.activity = activity;
        this.dialog = dialog;
        this.pin = pinEntered;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        this.dialog.dismiss();

        activity.headerActionBar.setProgressVisible(true);
        // The field stays disabled after this, so the submitted PIN cannot be edited.
        activity.pinEditText.setEnabled(false);
        Alaskaki.getStore().setCustomPin(pin);
    }
}
