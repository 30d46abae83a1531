package com.melralin.invite;

import android.view.View;

/**
 * Starts the barcode scan for an invite when the scan button is clicked.
 */
final class BarcodeScanClickListener implements View.OnClickListener {
    final InvitesActivity activity;

    BarcodeScanClickListener(InvitesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        InvitesActivity.startBarcodeScan(activity);
    }
}
