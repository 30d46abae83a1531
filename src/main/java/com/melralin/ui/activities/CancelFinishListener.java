/*
 * Closes the SendContactInfoToPartnerAppActivity when any dialog this listener is registered on is
 * cancelled, not dismissed through a button.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

final class CancelFinishListener implements DialogInterface.OnCancelListener {
    final SendContactInfoToPartnerAppActivity activity;

    CancelFinishListener(SendContactInfoToPartnerAppActivity activity) {
        this.activity = activity;
        return;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.activity.finish();
        return;
    }
}
