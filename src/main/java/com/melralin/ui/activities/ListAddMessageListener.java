/*
 * Watches protocol messages for a listAdd whose first element has the same non-empty uiId as the
 * conversation. On a match it removes the activity's message listener from the session, registers
 * a location-send message for the conversation with that uiId, resets the composer, clears
 * awaitingLocation and switches the lower panel back to the keyboard. A message with any other
 * key, with no elements, or with a different uiId changes nothing.
 */
package com.melralin.ui.activities;

import android.text.TextUtils;

import com.melralin.AppLog;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.ui.LowerPanelMode;
import com.google.common.collect.Lists;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ListAddMessageListener implements Listener {
    final ConversationActivity activity;
    
    ListAddMessageListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDisconnected() {
    }

    @Override
    public final void onMessage(final ProtocolMessage message) {

        if ("listAdd".equals(message.key)) {

            final JSONObject body = message.body;

            if (body.has("elements")) {
                try {
                    final JSONArray eles = body.getJSONArray("elements");
                    // Only the first element is checked; an empty elements array makes
                    // getJSONObject throw a JSONException, which is logged below.
                    JSONObject jsonArciveElement = eles.getJSONObject(0);

                    if (jsonArciveElement.has("uiId")) {

                        String uiId = jsonArciveElement.get("uiId").toString();

                        // An empty uiId never counts as a match, even if the activity uiId is empty too.
                        if (!TextUtils.isEmpty(uiId)
                                && TextUtils.equals(uiId, activity.uiId)) {

                            activity.objectStore.manager.session.removeListener(
                                    activity.messageListener);

                            ((ObjectStore) activity.objectStore).register(MessageFactory.locationSend(
                                    Lists.newArrayList(activity.conversationUri),
                                    activity.uiId));

                            activity.resetComposer();
                            activity.awaitingLocation = false;

                            // lowerPanel may be null, so keyboard mode is set only when the panel
                            // exists.
                            if (activity.lowerPanel != null) {
                                activity.lowerPanel
                                        .setLowerPanel(LowerPanelMode.Keyboard);
                            }
                        }
                    }
                } catch (final JSONException e) {
                    // A malformed body is logged and otherwise ignored.
                    AppLog.logError(e);
                }
            }
        }
    }
}
