/*
 * Forwards every check change on a compound button to the settings activity's onAllowChatClicked,
 * passing only the button and dropping the new checked value.
 */
package com.melralin.ui.activities;

import android.widget.CompoundButton;

final class AllowChatCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ChannelSettingsActivity settingsActivity;

    AllowChatCheckListener(final ChannelSettingsActivity activity) {
        this.settingsActivity = activity;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
        settingsActivity.onAllowChatClicked(buttonView);
    }
}
