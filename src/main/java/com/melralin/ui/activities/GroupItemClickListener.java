/*
 * Handles taps on SelectGroupActivity's group list. With multiSelect set, a tap adds the group's
 * uri and confirms at once. Otherwise it toggles the row's activated state and adds or removes the
 * uri in selectedGroupUris. It also retitles the toolbar with the count and enables the positive
 * button only while something is selected.
 */
package com.melralin.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import com.melralin.R;
import com.melralin.group.Group;

import java.text.MessageFormat;

final class GroupItemClickListener implements AdapterView.OnItemClickListener {
	GroupItemClickListener(final SelectGroupActivity groupActivity, boolean multiSelect) {
		this.activity = groupActivity;
		this.multiSelect = multiSelect;
	}

	final SelectGroupActivity activity;

	final boolean multiSelect;

	@Override
	public final void onItemClick(final AdapterView<?> arg0, final View view,
			final int position, final long id) {
		final Group group = (Group) this.activity.adapter.getItem(position);
		if (multiSelect) {
			this.activity.selectedGroupUris.add(group.uri);
			SelectGroupActivity.confirmSelection(this.activity);
		}
		else {
			final boolean isNowActivated = !view.isActivated();
			view.setActivated(isNowActivated);

			if (isNowActivated) {
				this.activity.selectedGroupUris.add(group.uri);

			} else {
				this.activity.selectedGroupUris.remove(group.uri);
			}

			// The title resource is a MessageFormat pattern whose argument 0 receives the
			// selection count, so two selected groups format it with 2.
			this.activity.buttonToolbar
					.setTitle(MessageFormat
							.format(this.activity.getResources()
									.getString(
											R.string.select_group_activity_title),
									this.activity.selectedGroupUris.size()));
			this.activity.buttonToolbar
					.setPositiveButtonEnabled(!this.activity.selectedGroupUris.isEmpty());
		}
	}
}
