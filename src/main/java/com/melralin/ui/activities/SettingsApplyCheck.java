/*
 * Condition that waits for the channel settings to load and then saves them. isSatisfied returns
 * false while existence is MAYBE. Otherwise it calls saveSettings and returns true, including when
 * the channel does not exist.
 */
package com.melralin.ui.activities;

import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.util.TriState;

final class SettingsApplyCheck implements Condition {
    final ChannelSettingsActivity settingsActivity;

    SettingsApplyCheck(final ChannelSettingsActivity activity) {
        this.settingsActivity = activity;
    }

    @Override
    public final boolean isSatisfied() throws ObservableException {
        if (settingsActivity.settingsListener.get().exists == TriState.MAYBE) {
            return false;
        }
        ChannelSettingsActivity.saveSettings(settingsActivity, settingsActivity.settingsListener.get());

        return true;
    }
}
