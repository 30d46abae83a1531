/*
 * A menu action that sends invites to a stored list of contacts through its owning InviteHelper,
 * only once the SEND_SMS permission check passes.
 */
package com.melralin.invite;

import android.app.Activity;

import com.melralin.R;
import com.melralin.ui.dateofbirth.MenuAction;
import com.melralin.util.PermissionUtils;

import java.util.List;

final class SmsInviteAction implements MenuAction
{
    final InviteHelper owner;
    final Activity     activity;
    final List         contacts;

    SmsInviteAction(final InviteHelper owner, final Activity activity, final List contacts)
    {
        this.owner = owner;
        this.activity = activity;
        this.contacts = contacts;
    }

    @Override
    public final void execute()
    {
        // The invites are sent only when checkOrRequest returns true for SEND_SMS, with request
        // code 36 and the SMS rationale; otherwise this call sends nothing.
        if (PermissionUtils.checkOrRequest(activity, "android.permission.SEND_SMS", 36,
                R.string.rationale_sms_invite))
            owner.sendInvites(activity, contacts);
    }

}
