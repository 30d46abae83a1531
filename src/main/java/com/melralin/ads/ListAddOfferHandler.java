/*
 * Handles listAdd protocol messages. When the first added element carries an offerUri, it detaches
 * AdUtils.adListener from the conversation store, opens a non-empty URI in the in-app browser, and
 * asks the backend to remove that element from the offer list.
 */
package com.melralin.ads;

import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;
import com.melralin.ui.activities.BrowserActivity;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ListAddOfferHandler implements Listener {

	/*
	 * (non-Javadoc)
	 *
	 * @see com.melralin.messages.Listener#onMessage(com.melralin.messages.ProtocolMessage)
	 */
	@Override
	public void onMessage(ProtocolMessage msg) {

		// open the offer of the first added list element
		if ("listAdd".equals(msg.key)) {

			JSONObject obj = msg.body;

			if (obj.has("elements")) {
				JSONArray elements;
				try {
					elements = obj.getJSONArray("elements");
					// Only element 0 is inspected; an empty elements array makes getJSONObject
					// throw a JSONException, which is logged below.
					JSONObject json = elements.getJSONObject(0);
					if (json.has("offerUri")) {
						String offerUri = json.get("offerUri").toString();
						// The listener is detached before the emptiness check, so an empty
						// offerUri still detaches it without opening anything.
						Alaskaki.getConversationStore().removeListener(AdUtils.adListener);

						if (!TextUtils.isEmpty(offerUri)) {
							BrowserActivity.openUrl(offerUri, Alaskaki.getInstance().getApplicationContext());
						}

						List<JSONObject> elementList = new LinkedList<JSONObject>();
						// The remove request sends back the whole element JSON, not just its id.
						elementList.add(json);
						((AdRepository) AdUtils.tracker).sendEvent(DefaultAttributionTask.createRequestListRemove(
								elementList, "offer"));
					}

				} catch (JSONException e) {
					BbmLog.logError(e);
				}
			}
		}
	}

	@Override
	public void onDisconnected() {
	}
}
