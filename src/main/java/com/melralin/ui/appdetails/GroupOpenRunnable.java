/*
 * Finishes a tap on a joined group once its name lookup completes. GroupsGestureListener registers
 * this runnable as the listener of the future from GroupHelper.resolveGroupNameAsync. It then
 * either opens that group's conversation or tells the user the group is still being restored.
 */
package com.melralin.ui.appdetails;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.util.CommonUtils;
import com.melralin.util.GroupHelper;
import com.google.common.util.concurrent.ListenableFuture;

final class GroupOpenRunnable implements Runnable {
    final GroupsFragment fragment;
    final String groupId;
    final ListenableFuture future;

    GroupOpenRunnable(GroupsFragment groupsFragment, ListenableFuture pVar, String str) {
        this.fragment = groupsFragment;
        this.future = pVar;
        this.groupId = str;
    }

    @Override
    public final void run() {
        try {
            // get() runs only after the future has completed, because this runs as its listener,
            // so it returns at once or throws.
            String groupName = (String) this.future.get();
            // A null or empty name is treated as a group that is not ready yet, so a toast is
            // shown instead of a conversation.
            if (TextUtils.isEmpty(groupName)) {
                CommonUtils.showToastWithGravity(this.fragment.getContext(), this.fragment.getString(R.string.groups_restore_in_progress), Gravity.CENTER, 0, 0, Toast.LENGTH_LONG);
            } else {
                GroupHelper.openGroupConversation(this.fragment.getContext(), this.groupId, groupName);
            }
        } catch (Exception e) {
            // Lookup failures surface from get() and end here, and nothing is opened.
            BbmLog.logError(e);
        }
    }
}
