package com.melralin.ui.activities;

import android.content.DialogInterface;

/**
 * Dismisses the dialog, then saves the channel once the owner-profile check passes.
 */
final class DismissAndRefreshListener implements DialogInterface.OnClickListener {
	final NewChannelActivity activity;

	DismissAndRefreshListener(final NewChannelActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which)
	{
		dialog.dismiss();
		NewChannelActivity.watchChannelState(activity);
	}
}
