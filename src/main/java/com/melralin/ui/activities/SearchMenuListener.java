package com.melralin.ui.activities;

import android.support.v4.view.ay;
import android.view.MenuItem;

final class SearchMenuListener implements ay {
	/**
	 * @param selectContactActivity
	 */
	SearchMenuListener(final SelectContactActivity selectContactActivity) {
		this.activity = selectContactActivity;
	}

	final SelectContactActivity activity;

	@Override
	public final boolean a(final MenuItem item) {
		return true; // Return true to expand action view
	}

	@Override
	public final boolean b(final MenuItem item) {
		// Clearing the search resets the category spinner to entry 0, the "all" item, when a
		// spinner exists.
		if (this.activity.spinner != null) {
			this.activity.spinner.setSelection(0);
		}
		return true; // Return true to collapse action view
	}
}
