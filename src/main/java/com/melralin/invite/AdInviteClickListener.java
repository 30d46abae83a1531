/*
 * Click listener for a contact row: once the adapter's shared debounce lets the click through, it
 * hands the stored contact to the invite helper.
 */
package com.melralin.invite;

import android.content.Context;

import com.melralin.iceberg.LocalContact;

final class AdInviteClickListener extends DebouncedClickListener {
  final InviteListAdapter holder;
  final LocalContact contact;

  AdInviteClickListener(InviteListAdapter holder, LocalContact contact) {
      super(holder, (byte) 0);
      this.holder = holder;
      this.contact = contact;
  }

  @Override
  protected void performAction() {
      InviteHelper.handleInviteRequest(contact);
  }
}
