/*
 * Listens on the chat connection for a listAdd reply that confirms the location element sent from
 * the conversation. When the first element's uiId matches the pending locationUiId, it removes the
 * conversation's chatListener from the connection and registers a location-send for this
 * conversation with that id. It then refreshes unread state, clears sendingLocation and returns
 * the input panel to the keyboard. Other keys, other ids and malformed bodies leave the
 * conversation unchanged.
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

/**
 * Handles the "listAdd" reply for a location that was sent from the
 * conversation
 */
final class ListAddHandler implements Listener {

    final PrivateConversationActivity conversation;

    /**
     * Build an instance of the list add handler for the specified conversation
     * @param conversation the private conversation that the handler is
     *                     connected to
     */
    ListAddHandler(PrivateConversationActivity conversation) {
        super();
        this.conversation = conversation;
    }

    @Override
    public void onMessage(ProtocolMessage message) {
        if ( "listAdd".equals(message.key) ) {
            JSONObject body = message.body;

            if ( body.has("elements") ) {

                try {
                    // getJSONArray and getJSONObject(0) throw JSONException for a wrong type or an
                    // empty array; the catch below only logs it.
                    JSONArray array = body.getJSONArray("elements");
                    // Only the first element is checked, and any further elements in the reply are
                    // ignored.
                    if ( array.getJSONObject(0).has("uiId") ) {
                        String listId = array.getJSONObject(0).get("uiId")
                                             .toString();
                        // The empty check means a reply without an id never matches. On a match,
                        // the chatListener that LocationLookupTask added before sending the
                        // request is removed again.
                        if ( !TextUtils.isEmpty(listId) && TextUtils.equals
                                (listId, conversation.locationUiId) ) {
                            // The location was added, stop listening for it
                            conversation.chatService.connection
                                    .removeListener
                                    (conversation.chatListener);

                            ((ObjectStore) conversation.chatService).register(
                                    MessageFactory.locationSend(
                                            Lists.newArrayList(new String[]{conversation.conversationUri}),
                                            conversation.locationUiId));
                            conversation.refreshUnread();
                            // These two steps run only after a matching reply, so a reply for some
                            // other location leaves the send marked as in progress.
                            conversation.sendingLocation = false;
                            conversation.inputPanel.setLowerPanel(LowerPanelMode.Keyboard);
                        }
                    }
                } catch (JSONException e) {
                    // A malformed body is logged and dropped, and sendingLocation is left set.
                    AppLog.logError(e);
                }

            }

        }

    }

    @Override
    public void onDisconnected() {
        // Do nothing on disconnect
    }
}
