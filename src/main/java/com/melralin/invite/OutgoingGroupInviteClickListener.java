/*
 * Debounced row click that opens the sent-invite screen for an outgoing group invite, putting both
 * invite details and group details into the intent.
 */
package com.melralin.invite;

import android.content.Intent;

import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.group.FileItem;
import com.melralin.group.Group;
import com.melralin.ui.activities.SentPendingInviteActivity;

final class OutgoingGroupInviteClickListener extends DebouncedClickListener {
  final InviteListAdapter holder;
  final FileItem outgoingGroupInvite;
  final Group group;

  OutgoingGroupInviteClickListener(InviteListAdapter holder, FileItem outgoingGroupInvite, Group group) {
      super(holder, (byte) 0);
      this.holder = holder;
      this.outgoingGroupInvite = outgoingGroupInvite;
      this.group = group;
  }

  @Override protected void performAction() {
      BbmLog.logGesture("outgoing group invite clicked", InviteListAdapter.class);
      Intent i = new Intent(holder.activity, SentPendingInviteActivity.class);
      i.putExtra("inviteId", outgoingGroupInvite.inviteId);
      i.putExtra("invitee", outgoingGroupInvite.invitee);
      // isGroup set to true marks this launch as a group invite. The contact-invite listener
      // passes only pending_contact_id.
      i.putExtra("isGroup", true);
      i.putExtra("group_timestamp", outgoingGroupInvite.groupTimestamp);
      // Name, protection and auto-passphrase come from the Group object. The invite id, invitee,
      // timestamp and custom pin come from the invite item.
      i.putExtra("group_name", group.groupName);
      i.putExtra("isProtectedGroup", group.isProtected);
      i.putExtra("isAutoPassphraseEnabled", group.isAutoPassphrase);
      i.putExtra("inviteeCustomPin", outgoingGroupInvite.inviteeCustomPin);
      holder.activity.startActivity(i);
      // Called right after startActivity so the custom transition applies to this launch.
      holder.activity.overridePendingTransition(R.anim.fade_and_scale_in, R.anim.fade_out);
  }
}
