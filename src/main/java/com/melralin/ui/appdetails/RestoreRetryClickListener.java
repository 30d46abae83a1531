/*
 * Handles the Retry button of the restore dialog for a group whose recovery failed with a manual
 * retry suggested. It sends a GroupRestoreManualRetry for the stored id to the group service and
 * dismisses the dialog.
 */
package com.melralin.ui.appdetails;

import android.content.DialogInterface;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.group.GroupRepository;
import com.melralin.group.GroupRestoreManualRetry;
import com.melralin.group.GroupService;

final class RestoreRetryClickListener implements DialogInterface.OnClickListener {
    final GroupsFragment fragment;
    /**
     * Holds the restore status id passed from showRestoreDialog, not the id of a joined group.
     */
    final String groupId;

    RestoreRetryClickListener(GroupsFragment groupsFragment, String str) {
        this.fragment = groupsFragment;
        this.groupId = str;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        BbmLog.logGesture("showGroupRestoreStatusDialog RightButton Clicked", getClass());
        GroupRepository repository = Alaskaki.getPresenceModel();
        String groupId = this.groupId;
        ((GroupService) repository).send(new GroupRestoreManualRetry(groupId));

        dialogInterface.dismiss();
    }
}
