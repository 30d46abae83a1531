package com.melralin.ui.activities;

import android.support.v4.view.ay;
import android.view.MenuItem;

/**
 * b reloads the full listing. Both callbacks return true.
 */
final class SearchActionListener implements ay {

	SearchActionListener(final FilePickerActivity activity) {
		activity_ = activity;
	}

	@Override
	public boolean b(final MenuItem menuItem) {
		activity_.reloadFiles();
		return true;
	}

	@Override
	public boolean a(final MenuItem menuItem) {
		return true;
	}

	final FilePickerActivity activity_;
}
