/*
 * Shows an error on the date-of-birth dialog when a submission response arrives, then re-enables
 * the submit button so the user can try again.
 */
package com.melralin.ui.dateofbirth;

import com.melralin.R;
import com.melralin.messages.ProtocolMessage;
import com.melralin.ui.responses.ResponseListener;

final class AgeVerificationCallback implements ResponseListener {
    final DateOfBirthDialog dialog;

    AgeVerificationCallback(DateOfBirthDialog dialog2) {
        this.dialog = dialog2;
    }

    @Override
    public final void onResponse(ProtocolMessage message2) {
        int messageId;
        // An "AgeVerificationFailure" error picks an age-limit message, worded by whether the
        // dialog is mandatory; any other error value shows the general failure text.
        if ("AgeVerificationFailure".equals(message2.body.optString("error"))) {
            messageId = this.dialog.mandatory ? R.string.main_date_of_birth_fail_age_limit : R.string.channel_date_of_birth_fail_age_limit;
        } else {
            messageId = R.string.date_of_birth_fail_general_error;
        }
        this.dialog.showError(this.dialog.getContext().getString(messageId));
        // Re-enabled only after the error is shown.
        this.dialog.setSubmitEnabled(true);
    }
}
