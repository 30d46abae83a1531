/*
 * Saves the conversation's draft through the data model and then runs the pending send check, if
 * one is set. checkDone returns false while the data model is null or the conversation URI is null
 * or empty, and true once the draft is saved.
 */
package com.melralin.ui.activities;

import android.text.TextUtils;

import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;

final class SendPendingMessageTask extends ConditionMonitor {
    final ConversationActivity conversation;

    SendPendingMessageTask(ConversationActivity activity) {
        conversation = activity;
    }

    @Override
    protected final boolean checkDone() throws ObservableException {
        if (conversation.dataModel == null || TextUtils.isEmpty(conversation.conversationUri)) {
            return false;
        }
        conversation.dataModel.saveDraftMessage(conversation.conversationUri);
        if (conversation.pendingSend != null) {
            conversation.pendingSend.checkDone();
        }
        return true;
    }
}
