/*
 * Toggles the busy flag of one custom status row: a click inverts the item's showBusy value and
 * registers a list-change request for the "status" list with the activity's object store. Rows
 * whose text is the available or busy status are left untouched.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.model.ObjectStore;
import com.melralin.model.MessageFactory;
import com.melralin.model.StatusItem;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class BusyToggleClickListener implements View.OnClickListener {
	final StatusListAdapter adapter;
	final StatusItem item;

	BusyToggleClickListener(StatusListAdapter adapter, StatusItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		AppLog.logGesture("busyButton Clicked",UpdateStatusActivity.class);
		long busyId = item.id;
		// The inverted flag goes only into the request; item.showBusy itself is not changed here.
		boolean showBusy = !item.showBusy;
		// The comparison ignores case and uses the localized strings, so a custom status whose
		// text matches the current language's available or busy label is also skipped.
		if (item.status.equalsIgnoreCase(adapter.activity.getResources().getString(R.string.main_status_available)) || item.status.equalsIgnoreCase(adapter.activity.getResources().getString(R.string.main_status_busy))) {
			return;
		}
		JSONObject body = new JSONObject();
		List<JSONObject> batch = new LinkedList<JSONObject>();

		try {
			batch.add(body.put("id", busyId).put("showBusy", showBusy));
			((ObjectStore) adapter.activity.coreService).register(MessageFactory.requestListChange(batch,
					"status"));
		} catch (JSONException ex) {
			AppLog.logError(ex);
		}
	}
}
