/*
 * Validates the PIN as it is typed, but only while entitlementCheckSkipped is set, and only
 * onTextChanged does any work. A valid invite code clears the error and enables the positive
 * button. Anything else shows the INVALID error and disables the button.
 */
package com.melralin.ui.activities;

import com.melralin.model.RedeemResult;
import android.text.Editable;
import android.text.TextWatcher;

import com.melralin.invite.InviteHelper;
import com.melralin.model.PinStatus;

final class PinTextWatcher implements TextWatcher {

    final CustomPinSubscriptionActivity activity;

    PinTextWatcher(final CustomPinSubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(final Editable s) {
    }

    @Override
    public final void beforeTextChanged(final CharSequence s,
                                        final int start,
                                        final int count,
                                        final int after) {
    }

    @Override
    public final void onTextChanged(final CharSequence s,
                                    final int start,
                                    final int before,
                                    final int count) {
        if (activity.entitlementCheckSkipped) {
            // Texts shorter than three characters are ignored, leaving the error and the button as
            // they were; for example, typing "ab" changes nothing, and the third character
            // triggers the first check.
            if (s.length() >= 3) {
                final String pinEntered = s.toString();
                if (pinEntered == null || pinEntered.isEmpty() || InviteHelper.isValidInviteCode(pinEntered)) {
                    activity.showPinError(RedeemResult.SUCCESS);
                    activity.updatePositiveButton(true);
                } else {
                    activity.showPinError(RedeemResult.INVALID);
                    activity.updatePositiveButton(false);
                }
            }
        }
    }
}
