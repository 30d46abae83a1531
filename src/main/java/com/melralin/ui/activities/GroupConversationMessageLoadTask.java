/*
 * Condition monitor that restores a stored draft into the message input once the conversation has
 * finished loading.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.group.Conversation;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.util.TriState;

final class GroupConversationMessageLoadTask extends ConditionMonitor {
    final GroupConversationActivity activity;

    GroupConversationMessageLoadTask(GroupConversationActivity groupconversationactivity) {
        super();
        activity = groupconversationactivity;
    }

    @Override
    protected final boolean checkDone() throws ObservableException {
        boolean flag = true;
        Conversation conversation = activity.conversationObservable.get();
        // MAYBE means still loading, and returning false keeps the monitor waiting. Any settled
        // status ends it with true, even when nothing is restored.
        if (conversation.status == TriState.MAYBE) {
            flag = false;
        } else {
            if (conversation.status == TriState.YES && Alaskaki.getGroupsModel().hasSetting(conversation.uri)) {
                String s = Alaskaki.getGroupsModel().getSetting(conversation.uri);
                if (s != null && !s.isEmpty()) {
                    // The field is cleared first, so the draft replaces any current text instead
                    // of being added to it. A null or empty setting leaves the input unchanged.
                    activity.messageInput.setText("");
                    activity.messageInput.append(s);
                }
            }
            return true;
        }
        return flag;
    }
}
