/*
 * Debounced row click that opens the sent-invite screen for one outgoing contact invitation. It
 * passes only the invitation id under pending_contact_id and sets no isGroup extra.
 */
package com.melralin.invite;

import android.content.Intent;

import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.model.Invitation;
import com.melralin.ui.activities.SentPendingInviteActivity;

final class OutgoingInviteClickListener extends DebouncedClickListener {
  final InviteListAdapter holder;
  final Invitation invite;

  OutgoingInviteClickListener(InviteListAdapter holder, Invitation invite) {
      super(holder, (byte) 0);
      this.holder = holder;
      this.invite = invite;
  }

  @Override protected void performAction() {
      BbmLog.logGesture("outgoing invite clicked", InviteListAdapter.class);
      Intent outgoingIntent =
          new Intent(holder.activity, SentPendingInviteActivity.class);
      outgoingIntent.putExtra("pending_contact_id", invite.id);
      holder.activity.startActivity(outgoingIntent);
      // Called right after startActivity so the fade transitions replace the default animation for
      // this launch.
      holder.activity.overridePendingTransition(R.anim.fade_and_scale_in, R.anim.fade_out);
  }
}
