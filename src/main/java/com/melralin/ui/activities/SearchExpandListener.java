package com.melralin.ui.activities;

import android.view.MenuItem;

final class SearchExpandListener implements android.support.v4.view.ay {
	final StartGroupChatActivity activity;
	SearchExpandListener(StartGroupChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean a(MenuItem item) {
		// Do nothing
		return true;
	}

	/**
	 * Resets the spinner to position 0, the "all" entry. This is skipped when no spinner is set.
	 * Both callbacks return true.
	 */
	@Override
	public final boolean b(MenuItem item) {
		// Reset category selection
		if (activity.categorySpinner != null) {
            activity.categorySpinner.setSelection(0);
		}
		return true;
	}
}
