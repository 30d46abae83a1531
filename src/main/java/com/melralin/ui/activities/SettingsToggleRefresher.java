/*
 * Sets the location and now-playing switches from the model's current values, and leaves any
 * switch that is still null alone. setChecked with a changed value also fires any change listener
 * attached to the switch.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableMonitor;

final class SettingsToggleRefresher extends ObservableMonitor {
    final SettingsAccountActivity activity;

    SettingsToggleRefresher(SettingsAccountActivity activity) {
        super((byte) 0);
        this.activity = activity;
        return;
    }

    @Override
    protected final void evaluate() {
        if (this.activity.locationToggle != null) {
            this.activity.locationToggle.setChecked(Alaskaki.getAdsModel().isShowLocationEnabled());
        }

        if (this.activity.swiltToggle != null) {
            this.activity.swiltToggle.setChecked(Alaskaki.getAdsModel().isNowPlayingEnabled());
        }

        return;
    }
}
