/*
 * Builds the leave-group confirmation dialog and holds the state its listeners and tasks share:
 * the activity, the group, the observed member list and any chosen new admin. The constructor sets
 * default button texts, wires the confirm and dismiss listeners, and starts the label task, which
 * then replaces the defaults. Field initializers create the tasks with this before the constructor
 * body assigns activity and group.
 */
package com.melralin.util.groupdialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableMonitor;
import com.melralin.async.ObservableValue;
import com.melralin.group.Group;
import com.melralin.group.GroupMember;
import com.melralin.group.GroupRepository;
import com.melralin.ui.dateofbirth.CustomInfoCheckboxDialog;

import java.util.List;

public final class LeaveGroupDialog {
    public CustomInfoCheckboxDialog dialog = CustomInfoCheckboxDialog.getPositiveButton();

    final Activity activity;
    final boolean finishActivity;

    final GroupRepository service = Alaskaki.getPresenceModel();

    final Group group;
    final ConditionMonitor checkTask = new MemberCheckTask(this);

    private final DialogInterface.OnClickListener rightButtonListener = new ConfirmClickListener(this);
    /**
     * Null until LabelUpdateTask first evaluates.
     */
    ObservableValue<List<GroupMember>> membersResult;
    /**
     * Set only in the two-member case of ConfirmClickListener, just before deleteTask starts.
     */
    GroupMember newAdmin;
    final ObservableMonitor labelTask = new LabelUpdateTask(this);
    final ConditionMonitor deleteTask = new LeaveGroupTask(this);

    public LeaveGroupDialog(final Activity parent, final Group group) {
        activity = parent;
        this.group = group;
        finishActivity = false;

        dialog.setNegativeButtonRes(R.string.cancel_narrowbutton);
        dialog.setPositiveButtonRes(R.string.ok);
        dialog.positiveListener = rightButtonListener;
        dialog.dismissListener = new DismissListener(this);

        // Started last so that the dialog and its listeners are configured first.
        labelTask.start();
    }
}
