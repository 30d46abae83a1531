/*
 * Dialog button handler for the partner web view that cancels the dialog, then calls the
 * activity's returnToBbm and finishes the activity, in that order.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

final class PartnerWebViewCancelListener implements DialogInterface.OnClickListener {

    final PartnerWebViewActivity activity;

    PartnerWebViewCancelListener(PartnerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        activity.returnToBbm();
        activity.finish();
    }
}
