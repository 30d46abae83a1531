/*
 * Copies loaded channel settings into the settings screen each time the monitor evaluates. This
 * happens only while settingsLoaded is false and once the channel is known to exist.
 */
package com.melralin.ui.activities;

import org.json.JSONArray;

import com.melralin.AppLog;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.util.TriState;

final class SettingsSyncTask extends ObservableMonitor {
    final ChannelSettingsActivity settingsActivity;

    SettingsSyncTask(final ChannelSettingsActivity activity) {
        super((byte) 0);
        this.settingsActivity = activity;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        try {
            if (!settingsActivity.settingsLoaded) {
                if (settingsActivity.settingsListener.get().exists == TriState.YES) {
                    // Office hours are parsed from the channel's string only when the activity has
                    // none yet, so an existing array is kept.
                    if (settingsActivity.officeHours == null) {
                        settingsActivity.officeHours = new JSONArray(settingsActivity.settingsListener.get().officeHours);
                    }

                    ChannelSettingsActivity.populateSettings(settingsActivity, settingsActivity.settingsListener.get());
                }
            }
        } catch (Exception e) {
            // Any failure, such as bad office-hours JSON, is logged and swallowed, and the screen
            // stays unpopulated for this pass.
            AppLog.logError(e);
        }
    }
}
