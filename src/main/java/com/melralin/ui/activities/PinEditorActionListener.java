/*
 * Validates the PIN when the keyboard's Done action fires, but only while entitlementCheckSkipped
 * is set. A non-empty valid invite code enables the positive button. An invalid one shows the
 * INVALID error and disables the button, and empty text disables it without an error.
 */
package com.melralin.ui.activities;

import com.melralin.model.RedeemResult;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.melralin.invite.InviteHelper;
import com.melralin.model.PinStatus;

final class PinEditorActionListener implements TextView.OnEditorActionListener {

    final CustomPinSubscriptionActivity activity;

    PinEditorActionListener(final CustomPinSubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Clears any previous error first, so only the outcome below is shown.
            activity.showPinError(RedeemResult.SUCCESS);
            final String pinEntered = activity.pinEditText.getText().toString();
            if (activity.entitlementCheckSkipped) {
                if (pinEntered != null && !pinEntered.isEmpty()) {
                    if (InviteHelper.isValidInviteCode(pinEntered)) {
                        activity.updatePositiveButton(true);
                        return false;
                    }
                    activity.showPinError(RedeemResult.INVALID);
                }
                activity.updatePositiveButton(false);
            }
        }
        // Returning false leaves the Done action unconsumed, so its default handling still runs.
        return false;
    }
}
