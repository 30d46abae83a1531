/*
 * Sets the static ascending flag from the pick, where index 0 means ascending. It refreshes the
 * list when refreshOnSortOrder is set, then applies the order.
 */
package com.melralin.ui.activities;

import com.melralin.ui.ItemPickListener;

final class SortOrderListener implements ItemPickListener {

	SortOrderListener(final FilePickerActivity activity) {
		activity_ = activity;
	}

	@Override
	public void onItemPicked(final int which) {
		FilePickerActivity.sortAscending = which == 0;
		if (activity_.refreshOnSortOrder) {
			activity_.refreshList();
		}
		activity_.applySortOrder();
	}

	final FilePickerActivity activity_;
}
