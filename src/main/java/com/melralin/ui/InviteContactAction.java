/*
 * Menu action that opens the group invite flow for one group, passing its uri, its name and
 * whether ProtectionUtils reports it user-selectable.
 */
package com.melralin.ui;

import android.app.Activity;

import com.melralin.group.Group;
import com.melralin.invite.InviteHelper;
import com.melralin.ui.dateofbirth.MenuAction;
import com.melralin.util.ProtectionUtils;

final class InviteContactAction implements MenuAction {
    final Activity activity;
    final Group   contact;

    InviteContactAction(final Activity activity, final Group contact) {
        this.activity = activity;
        this.contact = contact;
    }

    @Override
    public final void execute() {
        // The group's values are read when the menu item fires, not when the action is built.
        InviteHelper.openGroupInvite(this.activity, this.contact.uri, this.contact.name, ProtectionUtils.isUserSelectable(this.contact));
    }
}
