/*
 * Handles the confirm button of the leave-group dialog and picks between deleting the group,
 * leaving it, or handing admin rights to someone first. The choice rests on the member list that
 * LabelUpdateTask stored in the owner, on whether the group is flagged as admin, and on the
 * dialog's first checkbox. Whatever branch runs, the member check task is started and the dialog
 * is dismissed afterwards.
 */
package com.melralin.util.groupdialog;

import android.content.DialogInterface;
import android.content.Intent;

import com.melralin.BbmLog;
import com.melralin.group.GroupDelete;
import com.melralin.group.GroupMember;
import com.melralin.group.GroupService;
import com.melralin.group.GroupsSupport;
import com.melralin.ui.activities.GroupSelectNewAdminActivity;

final class ConfirmClickListener implements DialogInterface.OnClickListener {

    ConfirmClickListener(LeaveGroupDialog owner) {
        this.owner = owner;
    }

    final LeaveGroupDialog owner;

    @Override
    public void onClick(final DialogInterface dialog1, final int which) {
        BbmLog.logGesture("mOnRightButtonClickListener Clicked", owner.activity.getClass());

        // Relies on membersResult having already been filled by LabelUpdateTask; with one member
        // or fewer the group is simply left.
        if(owner.membersResult.get2().size() > 1) {
            if(owner.group.isAdmin) {
                // When checked, the group is deleted outright instead of being left.
                if(owner.dialog.isFirstChecked()) {
                    ((GroupService) owner.service).send(new GroupDelete(owner.group.uri));
                }
                else {
                    // Counts members flagged as admin; one or fewer sends the flow down the path
                    // that needs another admin.
                    int count = 0;
                    for(GroupMember m : owner.membersResult.get2()) {
                        if(m.admin) count++;
                    }
                    if(count <= 1) {
                        GroupMember m = null;
                        // Only a two-member group has an obvious successor: with members [A admin,
                        // B not admin], count is 1 and B is chosen. With three members and one
                        // admin, m stays null and the selection screen opens.
                        if(owner.membersResult.get2().size() == 2) {
                            for (GroupMember m1 : owner.membersResult.get2()) {
                                if (!m1.admin) {
                                    m = m1;
                                    break;
                                }
                            }
                        }
                        if (m != null) {
                            // LeaveGroupTask reads newAdmin, so it must be set before deleteTask
                            // starts.
                            owner.newAdmin = m;
                            //Try making an admin and leaving group
                            owner.deleteTask.start();
                        }
                        else {
                            //Try to make an admin first
                            Intent intent = new Intent(owner.activity, GroupSelectNewAdminActivity.class);
                            // The selection activity gets the group only through the "groupUri"
                            // extra.
                            intent.putExtra("groupUri", owner.group.uri);
                            owner.activity.startActivity(intent);
                        }
                    }
                    else {
                        ((GroupService) owner.service).send(GroupsSupport.leaveGroup(owner.group.uri));
                    }
                }
            }
            else {
                ((GroupService) owner.service).send(GroupsSupport.leaveGroup(owner.group.uri));
            }
        }
        else {
            ((GroupService) owner.service).send(GroupsSupport.leaveGroup(owner.group.uri));
        }
        // Runs on every branch, including the one that only opens the selection screen.
        owner.checkTask.start();
        owner.dialog.dismiss();
        if (owner.finishActivity) {
            owner.activity.finish();
        }
    }
}
