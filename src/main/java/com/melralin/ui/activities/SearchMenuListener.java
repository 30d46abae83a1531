package com.melralin.ui.activities;

import android.view.MenuItem;

final class SearchMenuListener implements MenuItem.OnActionExpandListener {
	/**
	 * @param selectContactActivity
	 */
	SearchMenuListener(final SelectContactActivity selectContactActivity) {
		this.activity = selectContactActivity;
	}

	final SelectContactActivity activity;

	@Override
	public final boolean onMenuItemActionExpand(final MenuItem item) {
		return true; // Return true to expand action view
	}

	@Override
	public final boolean onMenuItemActionCollapse(final MenuItem item) {
		// Clearing the search resets the category spinner to entry 0, the "all" item, when a
		// spinner exists.
		if (this.activity.spinner != null) {
			this.activity.spinner.setSelection(0);
		}
		return true; // Return true to collapse action view
	}
}
