/*
 * Menu action that shares an invite, started from the given activity, to all email addresses of a
 * local contact. It copies the emails into an array sized to the collection and passes it to
 * InviteHelper.shareInvite.
 */
package com.melralin.invite;

import android.app.Activity;

import com.melralin.iceberg.LocalContact;
import com.melralin.ui.dateofbirth.MenuAction;

final class InviteContactsAction implements MenuAction {
  final Activity activity;
  final LocalContact group;
  final InviteHelper invite;

  InviteContactsAction(final InviteHelper invite, final Activity activity,
      final LocalContact group) {
    this.invite = invite;
    this.activity = activity;
    this.group = group;
  }

  @Override
  public void execute() {
    InviteHelper.shareInvite(activity, group.emails.toArray(new String[group.emails.size()]));
  }
}
