/*
 * Turns spinner selections into category ids on the activity by picking the category in
 * pendingMembers at the same position, and uses -1 when nothing is selected.
 */
package com.melralin.ui.activities;

import android.view.View;
import android.widget.AdapterView;

final class CategorySelectionListener implements AdapterView.OnItemSelectedListener {
    final PopulateCategorySpinnerTask categoryTask;

    CategorySelectionListener(PopulateCategorySpinnerTask categoryTask) {
        this.categoryTask = categoryTask;
    }

    @Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Positions map one to one onto pendingMembers because the spinner's names were built from
		// that list in order.
		if (position < categoryTask.activity.pendingMembers.size()) {
			categoryTask.activity.selectCategory(categoryTask.activity.pendingMembers.get(position).id);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		categoryTask.activity.selectCategory(-1L);
	}
}
