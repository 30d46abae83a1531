/*
 * Menu action that shares the default invite from MainActivity.
 */
package com.melralin.ui.activities;

import com.melralin.invite.InviteHelper;
import com.melralin.ui.dateofbirth.MenuAction;

final class InviteSetupCallback implements MenuAction
{
    final MainActivity activity;

    InviteSetupCallback(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void execute()
    {
        // getInstance is called with the application context before sharing, and its return value
        // is not used.
        InviteHelper.getInstance(activity.getApplicationContext());
        InviteHelper.shareInviteDefault(activity);
    }
}
