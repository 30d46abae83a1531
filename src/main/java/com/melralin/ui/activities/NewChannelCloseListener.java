/*
 * Closes the new-channel screen on click, without setting any result here.
 */
package com.melralin.ui.activities;

import android.view.View;

final class NewChannelCloseListener implements View.OnClickListener {
	final NewChannelActivity activity;

	NewChannelCloseListener(final NewChannelActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(final View v)
	{
		activity.finish();
	}
}
