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
     * Clears the status message, then ends status editing and refreshes the status bar.
     */
    @Override
    public final void onClick(View v) {
        Alaskaki.getAdsModel().setRestorePin("");
        ViewProfileActivity.access$2800(this.activity, false);
        this.activity.personalStatusBar.refresh();

    }
}
