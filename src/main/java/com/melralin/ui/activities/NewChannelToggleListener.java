/*
 * Ties the search switch to the private switch. A private channel forces search off and locks it;
 * a public channel unlocks search and turns it back on.
 */
package com.melralin.ui.activities;

import android.widget.CompoundButton;

final class NewChannelToggleListener implements CompoundButton.OnCheckedChangeListener {
	final NewChannelActivity activity;

	NewChannelToggleListener(final NewChannelActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if (activity.privateSwitch.isChecked()) {
			activity.searchSwitch.setChecked(false);
			activity.searchSwitch.setEnabled(false);
		} else {
			activity.searchSwitch.setEnabled(true);
			activity.searchSwitch.setChecked(true);
		}
	}
}
