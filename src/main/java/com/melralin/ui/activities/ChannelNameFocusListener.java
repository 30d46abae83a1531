/*
 * When the channel name field loses focus holding only whitespace or nothing, clears it and sets
 * the empty-name hint. Padding is reset to 10 on every focus gain and on a blank blur.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.R;
import com.melralin.util.StringUtils;

final class ChannelNameFocusListener implements View.OnFocusChangeListener {
	final NewChannelActivity activity;

	ChannelNameFocusListener(final NewChannelActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onFocusChange(final View v, boolean hasFocus) {
		if (!hasFocus) {
			String currText = activity.channelNameBox.getText().toString();
			if (StringUtils.isBlank(currText)) {
				// The whitespace must be removed for the hint to appear, because a hint shows only
				// while the text is empty.
				activity.channelNameBox.setText("");
				activity.channelNameBox.setHint(activity.getResources().getString(R.string.empty_channel_name));
				activity.channelNameBox.setPadding(10, 10, 10, 10);
			}
		} else {
			activity.channelNameBox.setPadding(10, 10, 10, 10);
		}
	}
}
