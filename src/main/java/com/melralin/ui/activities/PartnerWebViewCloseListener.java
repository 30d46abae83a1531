/*
 * Close-button handler for the partner web view: calls the activity's returnToBbm, then finishes
 * the activity.
 */
package com.melralin.ui.activities;

import android.view.View;

final class PartnerWebViewCloseListener implements View.OnClickListener {

    final PartnerWebViewActivity activity;

    PartnerWebViewCloseListener(PartnerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.returnToBbm();
        activity.finish();
    }
}
