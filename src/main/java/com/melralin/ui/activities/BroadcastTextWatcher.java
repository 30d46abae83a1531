package com.melralin.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.melralin.AppLog;

/**
 * Saves the draft on every edit of the broadcast message.
 */
final class BroadcastTextWatcher
	implements TextWatcher
	{
	final BroadcastActivity activity;

	BroadcastTextWatcher(BroadcastActivity activity)
		{
		this.activity = activity;
		}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count)
		{
		}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

	@Override
	public final void afterTextChanged(Editable s)
		{
		AppLog.logGesture("afterTextChanged", BroadcastActivity.class);
		// Reads the text from messageEditText itself rather than from the edited text passed in.
		// The suggestions' query follows the input text.
		this.activity
				.inputText.set(this.activity
				.inputField.getText().toString());
		this.activity.searchText.set(this.activity.inputField.getText().toString());
		}
	}
