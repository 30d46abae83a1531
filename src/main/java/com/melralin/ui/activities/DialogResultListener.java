/*
 * Passes the end-chat dialog's answer to the conversation activity, first hanging up through the
 * CallManager when dismissOnResult was set at construction.
 */
package com.melralin.ui.activities;

import com.melralin.call.CallManager;
import com.melralin.util.chat.EndChatCallback;

final class DialogResultListener implements EndChatCallback {
    final ConversationActivity conversation;
    final boolean dismissOnResult;
    final CallManager callback;

    DialogResultListener(ConversationActivity activity, boolean dismissOnResult, CallManager callManager) {
        conversation = activity;
        this.dismissOnResult = dismissOnResult;
        callback = callManager;
    }

    @Override
    public final void onEndChat(boolean acknowledged, boolean selected, boolean cancel) {
        if (dismissOnResult) {
            callback.hangUp();
        }
        // The argument order changes here: onCallEnded takes selected before acknowledged.
        ConversationActivity.onCallEnded(conversation, selected, acknowledged, cancel);
    }
}
