/*
 * Listens for messageRecallResult protocol messages and shows a recall-failed toast when the
 * result is for this activity's conversation and its status parses to RecallStatus.Failed. Other
 * keys, other conversations and all other statuses are ignored.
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

final class MessageRecallListener2 implements Listener {

    final ConversationActivity activity;

    MessageRecallListener2(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onMessage(ProtocolMessage message) {
        if ("messageRecallResult".equals(message.key)) {
            final JSONObject body = message.body;
            try {
                final String uri = body.getString("conversationUri");
                // getString throws instead of returning null when the field is missing, so equals
                // is always called on a non-null value, and a missing field ends up in the catch
                // below.
                if (uri.equals(activity.conversationUri)) {
                    final String status = body.getString("recallStatus");
                    if (RecallStatus.Failed.equals(RecallStatus.parse(status))) {
                        CommonUtils.showToast(activity, activity
                                .getString(R.string.conversation_message_recall_failed));
                    }
                }
            } catch (JSONException e) {
                // A body missing conversationUri or recallStatus is logged and no toast is shown.
                AppLog.logError(e);
            }
        }
    }
}
