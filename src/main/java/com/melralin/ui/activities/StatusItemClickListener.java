/*
 * Records a tapped status row as the selection and enables the toolbar's positive button. It then
 * refreshes the list, so bindView shows the edit buttons on the newly selected row and hides them
 * on the others.
 */
package com.melralin.ui.activities;

import android.view.View;
import android.widget.AdapterView;

final class StatusItemClickListener implements AdapterView.OnItemClickListener {
	final UpdateStatusActivity activity;

	StatusItemClickListener(UpdateStatusActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapter, View view,
			int position, long id) {
		activity.selectedIndex = position;
		activity.buttonToolbar.setPositiveButtonEnabled(true);
		activity.statusAdapter.notifyDataSetChanged();
	}
}
