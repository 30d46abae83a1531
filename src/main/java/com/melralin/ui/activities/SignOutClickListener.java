/*
 * Logs the tap as a gesture, then hands off to the account screen's confirmation dialog; nothing
 * is signed out here.
 */
package com.melralin.ui.activities;

import android.view.View;
import com.melralin.AppLog;

/**
 * The sign-out row asks for confirmation first.
 */
final class SignOutClickListener implements View.OnClickListener {
    final SettingsAccountActivity activity;

    SignOutClickListener(SettingsAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AppLog.logGesture("signOut Clicked", SettingsAccountActivity.class);
        activity.confirmSignOut();
    }
}
