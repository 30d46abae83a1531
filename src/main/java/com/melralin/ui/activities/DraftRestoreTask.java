package com.melralin.ui.activities;

import android.text.TextUtils;

import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.model.Conversation;
import com.melralin.ui.TimebombState;
import com.melralin.util.TriState;

/**
 *
 * At init time, we display the message set as draft if any
 */
final class DraftRestoreTask extends ConditionMonitor {
    final PrivateConversationActivity conversation;

    DraftRestoreTask(PrivateConversationActivity conversation) {
        super();
        this.conversation = conversation;
    }

    /**
     * Reports done only once the conversation exists (TriState.YES). Until then nothing is
     * restored and false is returned.
     */
    @Override
    protected boolean checkDone() throws ObservableException {
        boolean taskStatus = false;
        Conversation c = conversation.chatService.getConversation(conversation.conversationUri);
        if (c.triState == TriState.YES) {
            final String message = c.draft.optString("message");
            // A missing "viewTime" reads as 0, which leaves the time bomb state untouched.
            final int timeCounter = c.draft.optInt("viewTime", 0);

            // See if there was any time bomb state to restore
            if (timeCounter > 0) {
                conversation.inputPanel.setTimebombState(
                        TimebombState.ValueSet,
                        timeCounter);
            }

            // There was a drafted message got retrieved, write it into input box
            if (!TextUtils.isEmpty(message)
                    && !TextUtils.equals(message,
                    conversation.messageInput.getText())) {
                // Reached only when the draft is non-empty and differs from the box. The box is
                // cleared first, so the draft becomes its only content.
                conversation.messageInput.setText("");
                conversation.messageInput.append(message);
            }
            taskStatus = true;
        }
        return taskStatus;
    }
}
