/*
 * Monitor that refreshes GroupConversationActivity from the groups model. It updates management
 * rights, window protection, the member limit and the toolbar's conversation uri.
 */
package com.melralin.ui.activities;

import com.melralin.util.ProtectionUtils;
import com.melralin.Alaskaki;
import com.melralin.bali.ui.main.groups.GroupsMainToolbar;
import com.melralin.group.Group;
import com.melralin.async.ObservableMonitor;

final class GroupConversationRefreshTask extends ObservableMonitor {
    final GroupConversationActivity activity;

    GroupConversationRefreshTask(GroupConversationActivity groupconversationactivity) {
        super((byte) 0);
        activity = groupconversationactivity;
    }

    @Override
    protected final void evaluate() {
        GroupConversationActivity activity = this.activity;
        // The previous canManageGroup value is kept, so the options menu is rebuilt only when the
        // right actually changes, for example from false to true after the user becomes an admin.
        boolean flag = activity.canManageGroup;
        Group group = Alaskaki.getGroupsModel().getGroup(activity.groupId);
        activity.canManageGroup = group.isOwner || group.isAdmin;
        // A protected group's chat is kept out of screenshots.
        if (ProtectionUtils.isUserSelectable(group)) {
            activity.uiHandler.post(new SecureWindowRunnable(activity));
        }
        if (flag != activity.canManageGroup) {
            activity.invalidateOptionsMenu();
        }
        // maxMembers is read from the model on every evaluation.
        this.activity.maxMembers = Alaskaki.getGroupsModel().getMaxMembers().get();
        // The toolbar gets the group conversation uri only while groupLoaded is false.
        if (!this.activity.groupLoaded.get().booleanValue()) {
            this.activity.toolbar.setGroupConversationUri(this.activity.groupUri);
            GroupsMainToolbar groupsmaintoolbar = this.activity.toolbar;
        }
    }
}
