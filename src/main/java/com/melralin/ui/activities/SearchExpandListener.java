/*
 * Resets the category spinner to its first entry when the search action view collapses; expanding
 * adds no behaviour.
 */
package com.melralin.ui.activities;

import android.view.MenuItem;

final class SearchExpandListener implements android.view.MenuItem.OnActionExpandListener {
	final StartGroupChatActivity activity;
	SearchExpandListener(StartGroupChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onMenuItemActionExpand(MenuItem item) {
		// Do nothing
		return true;
	}

	@Override
	public final boolean onMenuItemActionCollapse(MenuItem item) {
		// Reset category selection
		if (activity.categorySpinner != null) {
            // Position 0 is the all-friends entry with id -1, which PopulateCategorySpinnerTask
            // sets up.
            activity.categorySpinner.setSelection(0);
		}
		return true;
	}
}
