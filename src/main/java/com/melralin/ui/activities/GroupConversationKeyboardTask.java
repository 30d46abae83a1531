/*
 * Condition checked against the observed conversation that moves the input into keyboard mode once
 * the conversation has loaded.
 */
package com.melralin.ui.activities;

import com.melralin.group.Conversation;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.ui.LowerPanelMode;
import com.melralin.util.CommonUtils;
import com.melralin.util.TriState;

final class GroupConversationKeyboardTask implements Condition {
    final GroupConversationActivity activity;

    GroupConversationKeyboardTask(GroupConversationActivity groupconversationactivity) {
        super();
        activity = groupconversationactivity;
    }

    @Override
    public final boolean isSatisfied() throws ObservableException {
        boolean flag = true;
        Conversation conversation = activity.conversationObservable.get();
        // With status YES, focus is requested and the lower panel switches to Keyboard only if
        // focus was granted. MAYBE returns false so the check runs again later, and any other
        // status ends it with true.
        if (conversation.status == TriState.YES) {
            // The third argument is true only when latestMessageId is empty.
            if (activity.panel != null && CommonUtils.requestFocusIfAllowed(activity, activity.messageInput, conversation.latestMessageId.length() == 0) && activity.panel != null) {
                activity.panel.setLowerPanel(LowerPanelMode.Keyboard);
            }
        } else if (conversation.status == TriState.MAYBE) {
            flag = false;
        }
        return flag;
    }
}
