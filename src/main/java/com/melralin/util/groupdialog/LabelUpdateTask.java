/*
 * Keeps the leave-group dialog's title, message, checkbox label and confirm button in line with
 * the group's current member list. It also stores that list on the owner for ConfirmClickListener
 * to use.
 */
package com.melralin.util.groupdialog;

import com.melralin.R;
import com.melralin.async.ObservableMonitor;

final class LabelUpdateTask extends ObservableMonitor {

    LabelUpdateTask(LeaveGroupDialog dialog) {
        super((byte) 0);
        this.owner = dialog;
    }

    final LeaveGroupDialog owner;

    @Override
    protected void evaluate() {
        // Stored on the owner because the confirm handler branches on this same list.
        owner.membersResult = owner.service.observeMembers(owner.group.uri);
        if(owner.membersResult.get2().size() > 1) {
            // An admin with other members present gets a delete-group checkbox label, which is the
            // checkbox ConfirmClickListener tests.
            if(owner.group.isAdmin) {
                owner.dialog.title = owner.group.name;
                owner.dialog.setFirstLineRes(R.string.dialog_delete_group_label_admin);
                owner.dialog.setFirstLabel(R.string.group_delete_q);
                owner.dialog.setPositiveButtonRes(R.string.group_leave_button);
            }
            else {
                owner.dialog.title =
                        String.format(owner.activity.getString(R.string.dialog_contact_delete_title_last), owner.group.name);
                owner.dialog.setFirstLineRes(R.string.dialog_delete_group_label);
                owner.dialog.setFirstLabel("");
                owner.dialog.setPositiveButtonRes(R.string.group_leave_button);
            }
        }
        else {
            // With one member or fewer, the confirm button reads as deleting the group and no
            // checkbox label is shown.
            owner.dialog.title =
                    String.format(owner.activity.getString(R.string.dialog_contact_delete_title_last), owner.group.name);
            owner.dialog.setPositiveButtonRes(R.string.delete_group);
            owner.dialog.setFirstLabel("");
            owner.dialog.setFirstLineRes(R.string.dialog_delete_group_label_last);
        }
    }
}
