/*
 * Debounced row click that opens the received group invite screen for one group invitation,
 * passing its invitation id under the invite_id key.
 */
package com.melralin.invite;

import android.content.Intent;

import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.group.GroupInvitation;
import com.melralin.ui.activities.ReceivedPendingGroupInviteActivity;

final class IncomingGroupInviteClickListener extends DebouncedClickListener {
  final InviteListAdapter holder;
  final GroupInvitation group;

  IncomingGroupInviteClickListener(InviteListAdapter holder, GroupInvitation group) {
      super(holder, (byte) 0);
      this.holder = holder;
      this.group = group;
  }

  @Override protected void performAction() {
      BbmLog.logGesture("incoming group invite clicked", InviteListAdapter.class);
      Intent i = new Intent(holder.activity, ReceivedPendingGroupInviteActivity.class);
      i.putExtra("invite_id", group.invitationId);
      holder.activity.startActivity(i);
      // Called right after startActivity so the fade-and-scale transition replaces the default
      // animation for this launch.
      holder.activity.overridePendingTransition(R.anim.fade_and_scale_in, R.anim.fade_out);
  }
}
