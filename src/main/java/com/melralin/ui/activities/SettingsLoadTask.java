/*
 * Computes the settings screen's channel by asking the app service for the activity's channel URI;
 * it does no other work.
 */
package com.melralin.ui.activities;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;

final class SettingsLoadTask extends Computed {
    final ChannelSettingsActivity settingsActivity;

    SettingsLoadTask(final ChannelSettingsActivity activity) {
        this.settingsActivity = activity;
    }

    @Override
    protected final Object compute() throws ObservableException {
        return settingsActivity.appService.getChannel(settingsActivity.getChannelUri());
    }
}
