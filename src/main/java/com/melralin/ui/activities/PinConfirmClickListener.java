/*
 * On click, reads the typed PIN and shows a confirmation dialog that repeats it under a confirm
 * prompt, with cancel and confirm buttons. The confirm button hands the dialog and the PIN to
 * PinConfirmDialogListener. Nothing happens while pinEditText is null.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.R;
import com.melralin.ui.dateofbirth.BaseInfoDialogFragment;

final class PinConfirmClickListener implements View.OnClickListener {

    final CustomPinSubscriptionActivity activity;

    PinConfirmClickListener(final CustomPinSubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        if (activity.pinEditText != null) {
            final String pin = activity.pinEditText.getText().toString();

            final BaseInfoDialogFragment dialog = BaseInfoDialogFragment.newInstance(true);
            dialog.title = activity.getResources().getString(R.string.custom_pin_activity_title);
            dialog.setFirstLineText(pin)
                    .setSecondLineText(activity.getResources().getString(R.string.custom_pin_confirm_text))
                    .setNegativeButtonRes(R.string.cancel_narrowbutton)
                    .setPositiveButtonRes(R.string.custom_pin_confirm_postivie_text)
                    .positiveListener = new PinConfirmDialogListener(activity, dialog, pin);
            // Back presses and outside taps cannot dismiss the dialog, so the user must answer
            // with one of its buttons.
            dialog.setCancelable(false);
            dialog.showDialog(activity);
        }
    }
}
