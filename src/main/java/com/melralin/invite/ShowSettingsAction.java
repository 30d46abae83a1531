/*
 * A menu action that calls InviteHelper.openTapToInvite with the activity given at construction.
 */
package com.melralin.invite;

import android.app.Activity;

import com.melralin.ui.dateofbirth.MenuAction;

final class ShowSettingsAction implements MenuAction
{
    final InviteHelper owner;
    final Activity     activity;

    ShowSettingsAction(final InviteHelper owner, final Activity activity)
    {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void execute()
    {
        InviteHelper.openTapToInvite(activity);
    }

}
