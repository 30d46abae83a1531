/*
 * Button click listener that asks the invites activity to refresh its invites.
 */
package com.melralin.invite;

import android.view.View;

final class InviteRefreshClickListener implements View.OnClickListener {
  final InvitesActivity activity;

  InviteRefreshClickListener(InvitesActivity activity) {
      this.activity = activity;
  }

  @Override
  public void onClick(View v) {
      activity.refreshInvites();
  }
}
