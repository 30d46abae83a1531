/*
 * Once the conversation list is no longer pending, stores an empty-string setting under the URI of
 * each conversation belonging to the group.
 */
package com.melralin.util.groupdialog;

import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableListValue;
import com.melralin.group.Conversation;

final class MemberCheckTask extends ConditionMonitor {
    MemberCheckTask(LeaveGroupDialog dialog) {
        super();
        this.owner = dialog;
    }

    final LeaveGroupDialog owner;
    @Override
    protected boolean checkDone() {
        final ObservableListValue<Conversation> results = owner.service.observeConversations();
        // A pending list reports not done, and no setting is written.
        if (!results.isPending()) {
            for(int i = 0; i < results.get2().size(); i++) {
                if(results.get2().get(i).groupUri.equals(owner.group.uri)) {
                    owner.service.putSetting(results.get2().get(i).uri, "");
                }
            }
            return true;
        }

        return false;
    }
}
