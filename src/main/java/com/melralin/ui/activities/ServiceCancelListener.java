/*
 * On a dialog button press, cancels the dialog, calls cancelPendingService for the activity, and
 * then finishes it. The which argument is not checked, so any button has the same effect.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

final class ServiceCancelListener implements DialogInterface.OnClickListener {
    final ServiceAdvanceWebViewActivity activity;

    ServiceCancelListener(ServiceAdvanceWebViewActivity activity) {
        this.activity = activity;
        return;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        ServiceAdvanceWebViewActivity.cancelPendingService(this.activity);
        this.activity.finish();
        return;
    }
}
