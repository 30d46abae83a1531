/*
 * Menu action that shares an invite to every email address of one local contact, copying its
 * emails collection into an array for InviteHelper.shareInvite.
 */
package com.melralin.invite;

import android.content.Context;

import com.melralin.iceberg.LocalContact;
import com.melralin.ui.dateofbirth.MenuAction;

final class InviteAllContactsAction implements MenuAction {
  final Context context;
  final LocalContact request;

  InviteAllContactsAction(final Context context, final LocalContact request) {
    this.context = context;
    this.request = request;
  }

  @Override
  public void execute() {
    InviteHelper.shareInvite(this.context,
        this.request.emails.toArray(new String[this.request.emails.size()]));
  }

}
