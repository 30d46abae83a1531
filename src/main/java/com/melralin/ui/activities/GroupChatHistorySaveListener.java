/*
 * Positive header button handler for the chat history settings screen that sends the chosen
 * retention period for the group conversation and closes the screen.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.group.GroupService;
import com.melralin.group.GroupConversationOptionsEdit;
import com.melralin.group.MessageRetention;

final class GroupChatHistorySaveListener implements View.OnClickListener {
    final GroupChatHistorySettingsActivity activity;

    GroupChatHistorySaveListener(GroupChatHistorySettingsActivity groupchathistorysettingsactivity) {
        super();
        activity = groupchathistorysettingsactivity;
    }

    @Override
    public final void onClick(View view) {
        AppLog.logGesture("headerActionBar Positive Button Clicked", GroupChatHistorySettingsActivity.class);
        // While no period is selected, the click does nothing and the screen stays open.
        if (activity.selectedHistoryPeriod != null) {
            // Users without edit rights only close the screen. For admins, the selection is
            // converted to a MessageRetention through its toString label and sent as a
            // GroupConversationOptionsEdit.
            if (activity.adminOnly) {
                MessageRetention retention = MessageRetention.fromLabel(activity.selectedHistoryPeriod.toString());
                ((GroupService) Alaskaki.getGroupsModel()).send(new GroupConversationOptionsEdit(activity.groupConversationUri, retention));
            }
            activity.finish();
        }
    }
}
