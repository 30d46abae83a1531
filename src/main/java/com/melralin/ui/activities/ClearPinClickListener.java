package com.melralin.ui.activities;

import android.view.View;

import com.melralin.Alaskaki;

/**
 * Listener to clear a PIN onClick.
 */
final class ClearPinClickListener implements View.OnClickListener {

    final ViewProfileActivity activity;

    ClearPinClickListener(ViewProfileActivity activity) {
        this.activity = activity;
    }

    /**
     * Stores an empty PIN, then hides the QR code and refreshes the status bar so both reflect the
     * cleared PIN.
     */
    @Override
    public final void onClick(View v) {
        Alaskaki.getAdsModel().setRestorePin("");
        ViewProfileActivity.access$2800(this.activity, false);
        this.activity.personalStatusBar.refresh();

    }
}
