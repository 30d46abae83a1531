/*
 * Sends invites through the app-wide InviteHelper, but only when PermissionUtils.checkPermission
 * reports that SEND_SMS is granted for MainActivity.
 */
package com.melralin.ui.activities;

import com.melralin.R;
import com.melralin.invite.InviteHelper;
import com.melralin.ui.dateofbirth.MenuAction;
import com.melralin.util.PermissionUtils;

/**
 * Action that sends SMS invites once the SMS permission is granted.
 */
final class InviteSmsPermissionListener implements MenuAction {
    final MainActivity activity;

    InviteSmsPermissionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute() {
        // The request code and rationale string go to checkPermission; when it returns false, this
        // call sends nothing.
        if (PermissionUtils.checkPermission(activity, android.Manifest.permission.SEND_SMS, 36,
                R.string.rationale_sms_invite)) {
            InviteHelper inviteHelper =
                    InviteHelper.getInstance(activity.getApplicationContext());
            inviteHelper.sendInvites(activity, null);
        }
    }
}
