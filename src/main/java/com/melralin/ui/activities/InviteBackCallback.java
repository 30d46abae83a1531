/*
 * Menu action that opens the invite screen from MainActivity through InviteHelper.
 */
package com.melralin.ui.activities;

import com.melralin.invite.InviteHelper;
import com.melralin.ui.dateofbirth.MenuAction;

final class InviteBackCallback implements MenuAction
{
    final MainActivity activity;

    InviteBackCallback(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void execute()
    {
        InviteHelper.openInviteScreen(activity);
    }
}
