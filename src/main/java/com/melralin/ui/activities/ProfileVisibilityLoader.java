/*
 * Computes a Boolean that is true for self conversations and false for channels. Any other
 * conversation gives false only when it has exactly one participant and the CallManager reports a
 * connection or an active call with that user.
 */
package com.melralin.ui.activities;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;
import com.melralin.call.CallManager;
import com.melralin.model.Contact2;
import java.util.List;

final class ProfileVisibilityLoader extends Computed {
    final ConversationActivity activity;

    ProfileVisibilityLoader(ConversationActivity conversationActivity) {
        this.activity = conversationActivity;
    }

    @Override
    protected final Object compute() throws ObservableException {
        if (!this.activity.isSelfConversation.get().booleanValue()) {
            if (this.activity.isChannel.get().booleanValue()) {
                return Boolean.valueOf(false);
            }
            List list = this.activity.conversationState.get().participants;
            // Example: a single participant in an active call gives false. Two participants or a
            // null list give true without any CallManager lookup.
            if (list != null && list.size() == 1) {
                Contact2 user = this.activity.objectStore.getUser((String) list.get(0));
                CallManager callManager = CallManager.getInstance(this.activity);
                if (callManager.isConnectedToContact(user) || callManager.isActiveCallWithContact(user)) {
                    return Boolean.valueOf(false);
                }
            }
        }
        return Boolean.valueOf(true);
    }
}
