/*
 * Displays the status list on the update status screen and wires the actions of each row. newView
 * inflates each row with a StatusViewHolder tag. bindView tracks the highest status id, restores
 * the saved selection on first load, shows the button container only on the selected row and swaps
 * built-in texts for localized labels. It shares selectedIndex, isInitialLoad and lastId with the
 * activity.
 */
package com.melralin.ui.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.model.StatusItem;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.ui.StableIdListAdapter;

import java.util.List;

final class StatusListAdapter extends StableIdListAdapter implements ListAdapter {
	final UpdateStatusActivity activity;
	private final LayoutInflater inflater;

	@Override
	protected final Object getKey(Object obj) {
		return String.valueOf(((StatusItem) obj).id);
	}

	@Override
	protected final void bindView(View view, Object newItem) throws ObservableException {
		StatusItem newStatus = (StatusItem) newItem;
		StatusViewHolder holder = (StatusViewHolder) view.getTag();
		// lastId only grows; for example, binding ids 3, 7 and 5 leaves it at 7.
		if (activity.lastId < newStatus.id) {
			activity.lastId = newStatus.id;
		}
		if (activity.isInitialLoad) {
			// A saved index past the end falls back to the first row; for example, index 4 with
			// three items becomes 0.
			if (activity.selectedIndex >= ((List) activity.statusItems.get()).size()) {
				activity.selectedIndex = 0;
			}
			StatusItem activeStatus = (StatusItem) getItem(activity.selectedIndex);
			// The click is simulated only when the row being bound is the selected one, so it goes
			// through the list's item-click handling. Clearing isInitialLoad then stops any
			// further restores.
			if (activeStatus != null && activeStatus.id == newStatus.id) {
				activity.statusList.performItemClick(null,
						activity.selectedIndex,
						activity.statusAdapter
						.getItemId(activity.selectedIndex));

				activity.buttonToolbar.setPositiveButtonEnabled(true);
				activity.isInitialLoad = false;
			}
		}
		View buttonContainer = view
				.findViewById(R.id.status_buttons_layout);

		if (activity.selectedIndex >= 0 && activity.selectedIndex < ((List) activity.statusItems.get()).size()) {
			boolean shouldShow = ((StatusItem) getItem(activity.selectedIndex)).id == newStatus.id;
			// the built-in busy and available statuses keep their buttons as they are
			if (!newStatus.status.equalsIgnoreCase(UpdateStatusActivity.busyStatus) && !newStatus.status.equalsIgnoreCase(UpdateStatusActivity.availableStatus)) {
				buttonContainer.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
			}
		} else {
			// With no valid selection, every row hides its buttons.
			buttonContainer.setVisibility(View.GONE);
		}
		String labelText = MessageTextHelper.formatStatus(activity, "", newStatus.status);
		// The formatted text is compared with the activity's built-in status strings, and a match
		// is replaced by the localized label.
		if (labelText.equals(UpdateStatusActivity.busyStatus)) {
			labelText = activity.getResources().getString(R.string.main_status_busy);
		} else if (labelText.equals(UpdateStatusActivity.availableStatus)) {
			labelText = activity.getResources().getString(R.string.main_status_available);
		}
		holder.label.setText(labelText);
		// Listeners are recreated on every bind because rows are reused, so each one captures the
		// item now shown in that row. The delete listener takes no item.
		holder.editButton.setOnClickListener(new EditStatusClickListener(this, newStatus));
		holder.deleteButton.setOnClickListener(new DeleteStatusClickListener(this));
		holder.busyLayout.setOnClickListener(new BusyToggleClickListener(this, newStatus));
	}

	public StatusListAdapter(UpdateStatusActivity activity, ObservableValue source, Context context) {
		super(source);
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	@Override
	protected final View newView(int position, View view, ViewGroup parent) {
		StatusViewHolder holder = new StatusViewHolder(this, (byte) 0);
		view = this.inflater.inflate(R.layout.list_item_change_status, parent, false);
		holder.busyLayout = (LinearLayout) view.findViewById(R.id.list_change_status_busy);
		holder.editButton = (ImageView) view.findViewById(R.id.status_edit);
		holder.deleteButton = (ImageView) view.findViewById(R.id.status_delete);
		holder.label = (TextView) view.findViewById(R.id.list_change_status_edit);
		view.setTag(holder);
		return view;
	}
}
