/*
 * Publishes in searchInProgress whether the setup screen's search text is non-empty;
 * PositiveButtonUpdater reads this value.
 */
package com.melralin.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher
	implements TextWatcher
	{
	final TeamChatSetupActivity activity;

	SearchTextWatcher(TeamChatSetupActivity activity)
		{
		this.activity = activity;
		}

	@Override
	public final void afterTextChanged(Editable s)
		{
		// Null or empty text gives false.
		this.activity.searchInProgress.setValue(Boolean.valueOf(
			(s != null) && (s.length() > 0)));
		}

	@Override
	public final void beforeTextChanged(CharSequence s, int start,
		int count, int after)
		{
		}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
		int count)
		{
		}
	}
