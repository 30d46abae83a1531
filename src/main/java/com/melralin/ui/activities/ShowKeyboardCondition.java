/*
 * Focuses the message input through CommonUtils.requestFocusIfAllowed once the conversation has
 * loaded. It reports false only while the conversation's triState is MAYBE. A null conversation, a
 * NO state and a skipped focus all still return true.
 */
package com.melralin.ui.activities;

import com.google.common.base.Optional;
import com.melralin.model.Contact2;
import com.melralin.model.Conversation;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.util.CommonUtils;
import com.melralin.util.TriState;

final class ShowKeyboardCondition implements Condition {
    final ConversationActivity activity;

    ShowKeyboardCondition(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean isSatisfied() throws ObservableException {
        if (this.activity.conversation != null) {
            Conversation conversation = this.activity.conversation.get();
            Optional sender = (Optional) this.activity.otherParty.get();
            if (conversation != null) {
                if (conversation.triState == TriState.YES) {
                    // Focus is requested only when the input exists, the input is empty, and
                    // access$11100 returns false for the other party, which is null if absent.
                    if (!(this.activity.messageInput == null || ConversationActivity.access$11100(this.activity, (Contact2) sender.orNull()) || !this.activity.messageInput.getText().toString().isEmpty())) {
                        // The last argument is true when the conversation has no messages yet.
                        CommonUtils.requestFocusIfAllowed(this.activity, this.activity.messageInput, conversation.numMessages == 0L);
                    }
                } else if (conversation.triState == TriState.MAYBE) {
                    return false;
                }
            }
        }
        return true;
    }
}
