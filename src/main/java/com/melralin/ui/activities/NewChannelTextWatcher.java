/*
 * Keeps the activity's hasName flag in step with the channel name field on every text change, then
 * refreshes the save button.
 */
package com.melralin.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.melralin.util.StringUtils;

final class NewChannelTextWatcher implements TextWatcher {
	final NewChannelActivity activity;

	NewChannelTextWatcher(final NewChannelActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(final Editable arg0)
	{
	}

	@Override
	public void beforeTextChanged(final CharSequence arg0, final int arg1, final int arg2, final int arg3)
	{
	}

	@Override
	public void onTextChanged(final CharSequence sequence, final int start, final int before, final int count)
	{
		// Reads the field rather than the given sequence and treats whitespace-only text as no
		// name. Example: three spaces give hasName false.
		activity.hasName = !StringUtils.isBlank(activity.channelNameBox.getText().toString());
		activity.updateSaveButton();
	}
}
