/*
 * Closes the new-admin selection screen when the toolbar's negative button is tapped, logging the
 * gesture first; this path sends no admin or leave request.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;

final class CancelSelectAdminListener implements View.OnClickListener {
    final GroupSelectNewAdminActivity activity;
    
    CancelSelectAdminListener(GroupSelectNewAdminActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        AppLog.logGesture(
            "mButtonToolbar NegativeButton Clicked",
            GroupSelectNewAdminActivity.class);
        activity.finish();
    }
}
