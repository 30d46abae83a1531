package com.melralin.ui.activities;

import android.view.View;
import android.widget.CompoundButton;

final class ContactCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final SelectContactActivity activity;

	/**
	 * @param selectContactActivity
	 */
	ContactCheckedListener(final SelectContactActivity selectContactActivity) {
		this.activity = selectContactActivity;
	}

	@Override
	public final void onCheckedChanged(final CompoundButton buttonView,
	        final boolean isChecked) {
		// The checkbox tag is its row view, set by ContactAdapter; without a tag the change is
		// ignored.
		final View parentView = (View) buttonView.getTag();
		// isChecked is true before user is actually selecting
		// checkbox so rely on list to do selection
		if (parentView != null) {
			// Tells the item click listener the tap came from the checkbox, so it toggles instead
			// of confirming at once.
			this.activity.checkboxClicked = true;
			final int position = this.activity.listView
			        .getPositionForView(parentView);
			this.activity.listView.performItemClick(parentView, position,
			        this.activity.listView.getItemIdAtPosition(position));
		}
	}
}
