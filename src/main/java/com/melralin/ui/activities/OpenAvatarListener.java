/*
 * Opens SetChannelAvatarActivity with the current image path as the imageUrl extra, under request
 * code 1 for the activity's result handling.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.view.View;

final class OpenAvatarListener implements View.OnClickListener {
	final NewChannelActivity activity;

	OpenAvatarListener(final NewChannelActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(final View v)
	{
		Intent intent = new Intent(activity, SetChannelAvatarActivity.class);
		intent.putExtra ("imageUrl", activity.imagePath);
		activity.startActivityForResult(intent, 1);
	}
}
