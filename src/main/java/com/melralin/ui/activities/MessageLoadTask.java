/*
 * Restores the saved draft of the conversation into the composer once the conversation record is
 * loaded. checkDone returns false until the record's triState is YES, and true after the draft has
 * been applied.
 */
package com.melralin.ui.activities;

import android.text.TextUtils;

import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.model.Conversation;
import com.melralin.ui.TimebombState;
import com.melralin.util.TriState;

final class MessageLoadTask extends ConditionMonitor {
    final ConversationActivity conversation;

    MessageLoadTask(ConversationActivity activity) {
        conversation = activity;
    }

    @Override
    protected final boolean checkDone() throws ObservableException {
        Conversation conversationModel = conversation.dataModel.getConversation(conversation.conversationUri);
        if (conversationModel.triState == TriState.YES) {
            String message = conversationModel.draft.optString("message");
            // A viewTime above 0 sets the timebomb to that value, while a missing or zero value
            // leaves the timer untouched.
            int optInt = conversationModel.draft.optInt("viewTime", 0);
            if (optInt > 0) {
                conversation.lowerPanel.setTimebomb(TimebombState.ValueSet, optInt);
            }
            // The input is replaced only when the draft is non-empty and differs from what is
            // typed, so matching text is left as it is. The input is cleared and then appended to
            // rather than set directly.
            if (!TextUtils.isEmpty(message) && !TextUtils.equals(message, conversation.messageInput.getText())) {
                conversation.messageInput.setText("");
                conversation.messageInput.append(message);
            }
            return true;
        }
        return false;
    }
}
