/*
 * Waits for the listAdd reply to the activity's group request and stores the new group's uri in
 * searchQuery, where CreateGroupTask picks it up. A reply is matched by its cookie against
 * groupRequestId, and other messages are ignored.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ListAddHandler2 implements Listener {
	final StartGroupChatActivity activity;

	ListAddHandler2(StartGroupChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onMessage(ProtocolMessage message) {
		try {
			String key = message.key;

			// Check if group request is complete
			String responseRequestId = message.body.getString("cookie");
			// After a match, the handler removes itself from the state store before it reports
			// completion to the activity.
			if (activity.groupRequestId.equals(responseRequestId) && "listAdd".equals(key)) {
				// Extract group URI
				JSONObject body = message.body;
				if (body != null) {
					JSONArray elementsArray = body.getJSONArray("elements");
					if (elementsArray != null) {
						JSONObject firstObject = elementsArray.getJSONObject(0);
						String uri = firstObject.getString("uri");
						activity.searchQuery.set(uri);
					}
				}

				// Clean up
				Alaskaki.getStateStore().removeListener(this);
				StartGroupChatActivity.onRequestCompleted(activity);
			}

		} catch (JSONException err) {
			// Log error
			AppLog.logError(err);
			// A missing cookie, elements array or uri throws JSONException, and the whole message
			// is logged; in that case the handler stays registered.
			AppLog.logError("Unable to parse incoming protocol message:\n" + message.toString());
		}
	}

	@Override
	public void onDisconnected() {
		// Do nothing
	}
}
