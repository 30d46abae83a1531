/*
 * Commits the chosen status. With a row selected, it registers a "global" list change that sets
 * statusMessageId to the selected item's id, stores the index under the "Status" preference and
 * closes the screen.
 */
package com.melralin.ui.activities;

import android.view.View;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.melralin.AppLog;
import com.melralin.model.ObjectStore;
import com.melralin.model.MessageFactory;
import com.melralin.model.StatusItem;

final class DoneClickListener implements View.OnClickListener {
	final UpdateStatusActivity activity;

	DoneClickListener(UpdateStatusActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		AppLog
				.logGesture("Done button onClick", UpdateStatusActivity.class);
		// A negative selectedIndex means no row is chosen, so nothing is sent and the screen stays
		// open.
		if (activity.selectedIndex >= 0) {
			JSONObject body = new JSONObject();
			List<JSONObject> batch = new LinkedList<JSONObject>();

			try {
				batch.add(body.put("name", "statusMessageId").put("value",
						new JSONObject().put("id",
								((StatusItem) activity.statusAdapter.getItem(
										activity.selectedIndex)).id)));
				((ObjectStore) activity.coreService).register(MessageFactory.requestListChange(batch,
						"global"));
				if (activity.preferences != null) {
					activity.savePreference("Status",
							activity.selectedIndex);
				}
			} catch (JSONException ex) {
				AppLog.logError(ex);
			}

			// This runs even when building the JSON failed, so the screen closes after the error
			// is logged.
			activity.finish();
		}
	}
}
