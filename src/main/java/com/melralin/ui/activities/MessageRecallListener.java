/*
 * Listens for messageRecallResult replies and shows a toast in the conversation when a recall of a
 * message in that same conversation failed. Replies for other conversations, with other recall
 * statuses or with other message keys are ignored.
 */
package com.melralin.ui.activities;

import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;
import com.melralin.model.RecallStatus;
import com.melralin.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nested listener class for receiving the message recalled callback events
 * 
 */
final class MessageRecallListener implements Listener {
    final PrivateConversationActivity conversation;

    MessageRecallListener(PrivateConversationActivity conversation) {
        super();
        this.conversation = conversation;
    }

    @Override
    public void onMessage(ProtocolMessage message) {
        if ("messageRecallResult".equals(message.key)) {
            try {
                // getString throws JSONException when conversationUri or recallStatus is missing;
                // the catch below logs it and shows nothing.
                JSONObject messageBody = message.body;

                // Only notify recall action result at current conversation
                if (messageBody.getString("conversationUri").equals
                        (conversation.conversationUri)) {

                    RecallStatus status = RecallStatus.parse(messageBody
                            .getString("recallStatus"));

                    // Calling equals on the constant means a null status returns false instead of
                    // throwing, so no toast is shown.
                    if (RecallStatus.Failed.equals(status)) {

                        CommonUtils
                                .showToast(
                                        conversation,
                                        conversation
                                                .getString(R.string.conversation_message_recall_failed));

                    }
                }

            } catch (JSONException e) {
                AppLog.logError(e);
            }
        }
    }

    /**
     * The listener keeps no connection state, so a disconnect needs no handling.
     */
    @Override
    public void onDisconnected() {
        // Do nothing on disconnect
    }
}
