package com.melralin.ui.activities;

import android.view.View;

/**
 * The private switch decides which save path is taken; each goes through the owner-profile check.
 */
final class NewChannelPrivacyClickListener implements View.OnClickListener {
	final NewChannelActivity activity;

	NewChannelPrivacyClickListener(final NewChannelActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(final View v)
	{
		if (activity.privateSwitch.isChecked()) {
			NewChannelActivity.showPrivateChannelDialog(activity);
		} else {
			NewChannelActivity.watchChannelState(activity);
		}
	}
}
