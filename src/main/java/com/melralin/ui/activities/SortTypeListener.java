/*
 * Sets the static sortType from the picked index into SortType.values(), so the choice list must
 * follow the enum's order. It refreshes the list when refreshOnSortType is set, then applies the
 * sort.
 */
package com.melralin.ui.activities;

import com.melralin.ui.ItemPickListener;

final class SortTypeListener implements ItemPickListener {

	SortTypeListener(final FilePickerActivity activity) {
		activity_ = activity;
	}

	@Override
	public void onItemPicked(final int which) {
		FilePickerActivity.sortType = SortType.values()[which];
		if (activity_.refreshOnSortType) {
			activity_.refreshList();
		}
		activity_.applySort();
	}

	final FilePickerActivity activity_;
}
