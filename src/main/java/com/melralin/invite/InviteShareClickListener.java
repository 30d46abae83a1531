/*
 * Button click listener that opens the invite options from the invites activity, passing true for
 * all three flags and null for the last two arguments.
 */
package com.melralin.invite;

import android.view.View;

import com.melralin.Alaskaki;

final class InviteShareClickListener implements View.OnClickListener {
  final InvitesActivity activity;

  InviteShareClickListener(InvitesActivity activity) {
      this.activity = activity;
  }

  @Override
  public void onClick(View v) {
      InviteHelper.getInstance(Alaskaki.getInstance()).showInviteOptions(activity, true, true, true, null, null);
  }
}
