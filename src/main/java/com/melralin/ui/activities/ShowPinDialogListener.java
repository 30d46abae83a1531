/*
 * Finishes the PIN activity with result code 91 on click, the same code PinCancelDialogListener
 * returns after dismissing its dialog.
 */
package com.melralin.ui.activities;

import com.melralin.model.RedeemResult;
import android.view.View;

final class ShowPinDialogListener implements View.OnClickListener {

    final CustomPinSubscriptionActivity activity;

    ShowPinDialogListener(final CustomPinSubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.finishWithResult(91);
    }
}
