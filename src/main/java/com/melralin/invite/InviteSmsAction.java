/*
 * Menu action that sends SMS invites to a local contact's addresses. It uses the InviteHelper
 * instance obtained for the application context but passes the original context to sendInvites.
 */
package com.melralin.invite;

import android.content.Context;

import com.melralin.iceberg.LocalContact;
import com.melralin.ui.dateofbirth.MenuAction;

final class InviteSmsAction implements MenuAction {
  final Context context;
  final LocalContact request;

  InviteSmsAction(final Context context, final LocalContact request) {
    this.context = context;
    this.request = request;
  }

  @Override
  public void execute() {
    InviteHelper.getInstance(this.context.getApplicationContext()).sendInvites(
        this.context, request.addresses);
  }
}
