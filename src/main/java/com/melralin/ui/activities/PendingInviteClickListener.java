/*
 * On click, opens SentPendingInviteActivity from the refresher's activity, passing the captured
 * invitation's id under the "pending_contact_id" extra.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.view.View;

import com.melralin.model.Invitation;

final class PendingInviteClickListener implements View.OnClickListener {
    final InviteStateRefresher outer;
    final Invitation contact;

    PendingInviteClickListener(InviteStateRefresher inviteStateRefresher, Invitation invitation) {
        this.outer = inviteStateRefresher;
        this.contact = invitation;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.outer.activity, SentPendingInviteActivity.class);
        intent.putExtra("pending_contact_id", this.contact.id);
        this.outer.activity.startActivity(intent);
    }
}
