/*
 * Monitor that fills GroupChatHistorySettingsActivity from the groups model. It decides whether
 * the user may edit, preselects the conversation's stored retention period and redraws the option
 * list.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.group.Conversation;
import com.melralin.group.Group;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.util.TriState;

final class GroupChatHistoryLoadTask extends ObservableMonitor {
    final GroupChatHistorySettingsActivity activity;

    GroupChatHistoryLoadTask(GroupChatHistorySettingsActivity groupchathistorysettingsactivity) {
        super((byte) 0);
        activity = groupchathistorysettingsactivity;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        Conversation conversation = Alaskaki.getGroupsModel().getGroupConversation(activity.groupConversationUri);
        if (activity.groupUri != null) {
            Group group = Alaskaki.getGroupsModel().getGroup(activity.groupUri);
            boolean flag;
            // Editing is allowed only when the group exists is YES (not MAYBE or NO) and the user
            // is an admin. HistoryOptionAdapter reads adminOnly to enable its radio buttons.
            if (group.exists == TriState.YES && group.isAdmin) {
                flag = true;
            } else {
                flag = false;
            }
            activity.adminOnly = flag;
            int i;
            if (activity.adminOnly) {
                i = 8;
            } else {
                i = 0;
            }
            // The admin-only notice is hidden (GONE) when editing is allowed and shown otherwise.
            activity.adminOnlyMessage.setVisibility(i);
        }
        // selectedHistoryPeriod keeps its previous value until the conversation status becomes
        // YES.
        if (conversation.status == TriState.YES) {
            activity.selectedHistoryPeriod = conversation.keepMessagesFor;
        }
        // historyAdapter may still be null when this runs, which is why it is checked before the
        // redraw.
        if (activity.historyAdapter != null) {
            activity.historyAdapter.notifyDataSetChanged();
        }
    }
}
