/*
 * Opens the new group's conversation once the group-name future completes, using the uri kept as
 * groupId and the resolved name.
 */
package com.melralin.ui.activities;

import com.melralin.AppLog;
import com.melralin.util.GroupHelper;
import com.google.common.util.concurrent.ListenableFuture;

final class GroupCreatedCallback implements Runnable {
    final CreateGroupTask owner;
    final ListenableFuture future;
    final String groupId;

    GroupCreatedCallback(CreateGroupTask owner, ListenableFuture future, String groupId) {
        this.owner = owner;
        this.future = future;
        this.groupId = groupId;
    }

    @Override
    public final void run() {
        // A failed future or a failing open is only logged, and no conversation is opened.
        try {
            // Open group
            String groupName = (String) future.get();
            GroupHelper.openGroupConversation(owner.activity, groupId, groupName);
        } catch (Exception err) {
            AppLog.logError(err);
        }
    }
}
