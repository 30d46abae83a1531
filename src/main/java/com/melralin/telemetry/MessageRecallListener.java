package com.melralin.telemetry;

import com.melralin.AppLog;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;
import com.melralin.model.RecallStatus;

import org.json.JSONException;

/**
 * Counts the results of message recalls that arrive as push events: a recalled message is a
 * success, a failed recall a failure.
 */
final class MessageRecallListener implements Listener {
    final EventTracker owner;

    MessageRecallListener(EventTracker owner) {
        this.owner = owner;
    }

    @Override
    public final void onMessage(ProtocolMessage message) {
        if ("messageRecallResult".equals(message.key)) {
            try {
                RecallStatus status = RecallStatus.parse(message.body.getString("recallStatus"));
                if (RecallStatus.Recalled.equals(status)) {
                    owner.recallSuccesses++;
                } else if (RecallStatus.Failed.equals(status)) {
                    owner.recallFailures++;
                }
            } catch (JSONException e) {
                AppLog.logError(e);
            }
        }
    }

    @Override
    public final void onDisconnected() {
    }
}
