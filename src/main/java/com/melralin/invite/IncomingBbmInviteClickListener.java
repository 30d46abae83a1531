/*
 * Debounced row click for an incoming contact invitation. An invitation with BadPassword status is
 * deleted and a toast reports the incorrect answer. Any other status opens the received-invite
 * screen for its id.
 */
package com.melralin.invite;

import android.content.Intent;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.model.Invitation;
import com.melralin.model.InvitationStatus;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.ui.activities.ReceivedPendingInviteActivity;
import com.melralin.util.CommonUtils;

final class IncomingBbmInviteClickListener extends DebouncedClickListener {
  final InviteListAdapter holder;
  final Invitation invite;

  IncomingBbmInviteClickListener(InviteListAdapter holder, Invitation invite) {
      super(holder, (byte) 0);
      this.holder = holder;
      this.invite = invite;
  }

  @Override protected void performAction() {
      BbmLog.logGesture("clicked incoming invite", InviteListAdapter.class);
      if (invite.status == InvitationStatus.BadPassword) {
          final ObjectStore model = (ObjectStore) Alaskaki.getAdsModel();
          // A bad-password invitation is not opened. Instead a delete request for its id is
          // registered with the ads model, and then the toast is shown.
          model.register(MessageFactory.contactInvitationDelete(invite.id, false, false));
          CommonUtils.showToast(holder.activity, holder.activity
                  .getString(R.string.pending_invite_answer_incorrect_dialog));
      } else {
          Intent i = new Intent(holder.activity, ReceivedPendingInviteActivity.class);
          // Only the invitation id goes into the intent, under the pending_contact_id key.
          i.putExtra("pending_contact_id", invite.id);
          holder.activity.startActivity(i);
          // Called right after startActivity so the fade-and-scale transition applies to this
          // launch.
          holder.activity.overridePendingTransition(R.anim.fade_and_scale_in, R.anim.fade_out);
      }
  }
}
