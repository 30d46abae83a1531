/*
 * Saves the now-playing switch. Each change is logged as a gesture and stored as a Boolean under
 * the nowPlayingMessageEnabled setting key. SettingsToggleRefresher sets this switch from
 * isNowPlayingEnabled.
 */
package com.melralin.ui.activities;

import android.widget.CompoundButton;

import com.melralin.Alaskaki;
import com.melralin.AppLog;

final class NowPlayingToggleListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsAccountActivity activity;

    NowPlayingToggleListener(SettingsAccountActivity activity) {
        this.activity = activity;
        return;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        AppLog.logGesture("SWILT onCheckedChanged", SettingsAccountActivity.class);
        Alaskaki.getAdsModel().saveSetting("nowPlayingMessageEnabled", Boolean.valueOf(isChecked));
        return;
    }
}
