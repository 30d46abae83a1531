/*
 * A menu action that asks InviteHelper to open the invite screen from the activity given at
 * construction.
 */
package com.melralin.invite;

import android.app.Activity;

import com.melralin.ui.dateofbirth.MenuAction;

final class ShowInviteHelpAction implements MenuAction
{
    final InviteHelper owner;
    final Activity     activity;

    ShowInviteHelpAction(final InviteHelper owner, final Activity activity)
    {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void execute()
    {
        InviteHelper.openInviteScreen(activity);
    }

}
