/*
 * A MenuAction bound to MainActivity that, when executed, passes the activity to
 * InviteHelper.openTapToInvite.
 */
package com.melralin.ui.activities;

import com.melralin.invite.InviteHelper;
import com.melralin.ui.dateofbirth.MenuAction;

/**
 * Action that opens tap to invite.
 */
final class InviteContactsListener implements MenuAction {
    final MainActivity activity;

    InviteContactsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute() {
        InviteHelper.openTapToInvite(activity);
    }
}
