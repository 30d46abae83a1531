/*
 * Picks the tab MainActivity starts on once conversation or group data has loaded, then calls
 * access$3000 and selects that tab. While both lists are pending, the task reports not done.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.model.Conversation;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;

import java.util.List;

final class MainStartupTask extends ConditionMonitor
{
    final MainActivity activity;

    MainStartupTask(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected final boolean checkDone() throws ObservableException
    {
        int tab = -1;
        ObservableListValue<Conversation> conversationList = Alaskaki.getAdsModel().getConversations();
        ObservableListValue<com.melralin.group.Conversation> groupList = Alaskaki.getPresenceModel().getGroupConversations();
        // Tab 0 is the conversations tab, tab 2 the groups tab
        if (!conversationList.isPending())
        {
            tab = 0;
            if (((List) Alaskaki.getAdsModel().getUnreadChannelList().get()).size() == 0)
            {
                tab = 2;
            }
        }
        // Groups are consulted only when the conversations branch did not settle on tab 0. For
        // example, conversations loaded with no unread channels gives 2, and three loaded groups
        // then switch it to 0. With conversations pending and no groups, the result ends at 2.
        if (tab != 0 && !groupList.isPending())
        {
            tab = 2;
            if (((List) Alaskaki.getPresenceModel().getAllGroups().get()).size() != 0)
            {
                tab = 0;
            }
        }
        if (tab != -1)
        {
            MainActivity.access$3000(activity);
            activity.selectTab(tab);
            return true;
        }
        return false;
    }
}
