/*
 * Saves the show-location switch. Each change is logged as a gesture and written to the model
 * through setShowLocationEnabled. SettingsToggleRefresher sets the same switch from the model's
 * isShowLocationEnabled value.
 */
package com.melralin.ui.activities;

import android.widget.CompoundButton;

import com.melralin.Alaskaki;
import com.melralin.AppLog;

final class LocationToggleListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsAccountActivity activity;

    LocationToggleListener(SettingsAccountActivity activity) {
        this.activity = activity;
        return;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        AppLog.logGesture("showLocation onCheckedChanged", SettingsAccountActivity.class);
        Alaskaki.getAdsModel().setShowLocationEnabled(isChecked);
        return;
    }
}
