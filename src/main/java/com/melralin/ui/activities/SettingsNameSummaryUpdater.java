/*
 * Shows the local user's display name as the summary of the display-name setting. The name is
 * trimmed first. A name that is empty or all spaces leaves the current summary as it was, rather
 * than clearing it.
 */
package com.melralin.ui.activities;

import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableMonitor;

final class SettingsNameSummaryUpdater extends ObservableMonitor {
    final SettingsAccountActivity activity;

    SettingsNameSummaryUpdater(SettingsAccountActivity activity) {
        super((byte) 0);
        this.activity = activity;
        return;
    }

    @Override
    protected final void evaluate() {
        String displayName = Alaskaki.getAdsModel().getLocalUser().displayName.trim();
        if (!TextUtils.isEmpty(displayName)) {
            this.activity.displayNameSetting.setSummary(displayName);
        }

        return;
    }
}
