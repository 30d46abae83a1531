/*
 * Menu action that sends SMS invites to a local contact's addresses only when
 * PermissionUtils.requestPermission reports SEND_SMS as granted. The call also passes the
 * rationale_sms_invite string for the permission request.
 */
package com.melralin.invite;

import android.app.Activity;

import com.melralin.R;
import com.melralin.iceberg.LocalContact;
import com.melralin.ui.dateofbirth.MenuAction;
import com.melralin.util.PermissionUtils;

final class SmsPermissionInviteAction implements MenuAction {
  final Activity activity;
  final LocalContact request;
  final InviteHelper invite;

  SmsPermissionInviteAction(final InviteHelper invite, final Activity activity,
      final LocalContact request) {
    this.invite = invite;
    this.activity = activity;
    this.request = request;
  }

  @Override
  public void execute() {
    final boolean perm =
        PermissionUtils.requestPermission(this.activity,
            android.Manifest.permission.SEND_SMS,
            36,
            R.string.rationale_sms_invite);
    // A false result ends execute without sending; nothing in this method retries the send
    // afterwards.
    if (perm) {
      this.invite.sendInvites(this.activity, this.request.addresses);
    }
  }
}
