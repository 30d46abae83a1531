/*
 * Menu action that queues a group invite task carrying a caller-given limit and the presence
 * model's current contact limit.
 */
package com.melralin.ui;

import android.app.Activity;

import com.melralin.Alaskaki;
import com.melralin.group.Group;
import com.melralin.invite.InviteHelper;
import com.melralin.ui.dateofbirth.MenuAction;
import com.melralin.util.ProtectionUtils;

final class InviteWithLimitAction implements MenuAction {
    final Activity activity;
    final Group   contact;
    final int     limit;

    InviteWithLimitAction(final Activity activity, final Group contact, final int limit) {
        this.activity = activity;
        this.contact = contact;
        this.limit = limit;
    }

    @Override
    public final void execute() {
        // The contact limit is read when the action runs, so the task sees the value at tap time
        // rather than at menu creation.
        InviteHelper.queueInviteTask(this.activity, this.contact.uri, this.contact.name, this.limit, Alaskaki.getPresenceModel()
                .getContactLimit().getValue(), ProtectionUtils.isUserSelectable(this.contact));
    }
}
