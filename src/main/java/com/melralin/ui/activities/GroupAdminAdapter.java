/*
 * Adapter that lists groups for SelectGroupActivity, keyed by group uri. newView inflates
 * list_item_admin rows and stores their avatar and name views in a GroupRowHolder, and bindView
 * fills them from each Group. getCount also toggles the activity's empty view, showing it exactly
 * when there are no items.
 */
package com.melralin.ui.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.group.Group;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.ui.AvatarView;
import com.melralin.ui.StableIdListAdapter;

public final class GroupAdminAdapter extends StableIdListAdapter {

	final SelectGroupActivity activity;

	public GroupAdminAdapter(final SelectGroupActivity activity,
			final ObservableValue source) {
		super(source);
		this.activity = activity;
	}

	@Override
	protected final void bindView(final View view, final Object arg1)
			throws ObservableException {
		final Group group = (Group) arg1;
		final GroupRowHolder h = (GroupRowHolder) view.getTag();
		final String displayName = group.name;
		// A NullPointerException from either view update finishes the whole activity instead of
		// propagating out of the list.
		try {
			h.avatar.setContent(group);
			h.label.setText(displayName);
			final TextView label = h.label;
		} catch (final NullPointerException e) {
			this.activity.finish();
		}
	}

	@Override
	protected final Object getKey(final Object item) {
		return ((Group) item).uri;
	}

	@Override
	public final int getCount() {
		// The list queries getCount whenever it updates its rows, so the empty view follows the
		// data without a separate observer.
		final int items = getItems().size();
		if (this.activity.emptyView != null) {
			this.activity.emptyView
					.setVisibility(items == 0 ? View.VISIBLE : View.GONE);
		}
		return items;
	}

	@Override
	protected final View newView(final int position, final View convertView,
			final ViewGroup parent) {
		final View view = LayoutInflater
				.from(this.activity.getApplicationContext()).inflate(
						R.layout.list_item_admin, parent, false);
		final GroupRowHolder h = new GroupRowHolder(this.activity);
		h.avatar = (AvatarView) view.findViewById(R.id.admin_photo);
		h.label = (TextView) view.findViewById(R.id.admin_username);
		view.setTag(h);
		return view;
	}
}
