/*
 * Save handler for the PIN dialog. It dismisses the dialog, registers with the store a personal
 * message broadcast built from the PIN, then finishes the activity with result code 90.
 */
package com.melralin.ui.activities;

import com.melralin.model.RedeemResult;
import android.content.DialogInterface;

import com.melralin.Alaskaki;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;

final class PinSaveDialogListener implements DialogInterface.OnClickListener {

    final String pin;
    final CustomPinSubscriptionActivity activity;

    PinSaveDialogListener(final CustomPinSubscriptionActivity activity, final String pinEntered) {
        this.activity = activity;
        this.pin = pinEntered;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        ((ObjectStore) Alaskaki.getStore()).register(MessageFactory.personalMessageBroadcast(pin));
        activity.finishWithResult(90);
    }
}
