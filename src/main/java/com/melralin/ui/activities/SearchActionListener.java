/*
 * Reloads the picker's files when the search action collapses, bringing back the full listing.
 * Returning true lets the item both expand and collapse.
 */
package com.melralin.ui.activities;

import android.view.MenuItem;

final class SearchActionListener implements MenuItem.OnActionExpandListener {

	SearchActionListener(final FilePickerActivity activity) {
		activity_ = activity;
	}

	@Override
	public boolean onMenuItemActionCollapse(final MenuItem menuItem) {
		activity_.reloadFiles();
		return true;
	}

	@Override
	public boolean onMenuItemActionExpand(final MenuItem menuItem) {
		return true;
	}

	final FilePickerActivity activity_;
}
