/*
 * Dialog button handler that dismisses the dialog and finishes the PIN activity with result code
 * 91, the same code ShowPinDialogListener sends.
 */
package com.melralin.ui.activities;

import com.melralin.model.RedeemResult;
import android.content.DialogInterface;

final class PinCancelDialogListener implements DialogInterface.OnClickListener {

    final CustomPinSubscriptionActivity activity;

    PinCancelDialogListener(final CustomPinSubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        activity.finishWithResult(91);
    }
}
