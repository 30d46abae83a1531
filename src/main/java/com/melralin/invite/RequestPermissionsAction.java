/*
 * A menu action that shares an invite from the stored activity, either through the default share
 * path or by passing its permission array to InviteHelper.shareInvite.
 */
package com.melralin.invite;

import android.app.Activity;

import com.melralin.ui.dateofbirth.MenuAction;

final class RequestPermissionsAction implements MenuAction
{
    final InviteHelper owner;
    final String[]     permissions;
    final Activity     activity;

    RequestPermissionsAction(final InviteHelper owner, final String[] permissions, final Activity activity)
    {
        this.owner = owner;
        this.permissions = permissions;
        this.activity = activity;
    }

    @Override
    public final void execute()
    {
        // Only a null array selects the default path; an empty array still goes to shareInvite.
        if (permissions == null)
            InviteHelper.shareInviteDefault(activity);
        else
            InviteHelper.shareInvite(activity, permissions);
    }

}
