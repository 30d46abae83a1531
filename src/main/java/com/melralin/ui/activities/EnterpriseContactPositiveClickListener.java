/*
 * Handler for the positive toolbar button that starts the lookup of the currently selected users,
 * the same step the check listener takes when a contact is checked in single-select mode.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;

final class EnterpriseContactPositiveClickListener implements View.OnClickListener {
    final EnterpriseContactSearchActivity activity;

    EnterpriseContactPositiveClickListener(EnterpriseContactSearchActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(View view) {
        AppLog.logWarning("mButtonToolbar PositiveButton Clicked", EnterpriseContactSearchActivity.class);
        this.activity.lookupSelectedUsers();
    }
}
