/*
 * Condition that opens the pending-invite screen for a contact once the needed invite data is
 * loaded. It stays unsatisfied while the contact's pin message verdict is MAYBE or the pending
 * invites list is still loading. A NO verdict satisfies it with no action. Otherwise it opens the
 * sent or received screen for the first invitation whose user uri matches the pin message's.
 */
package com.melralin.ui;

import android.content.Context;
import android.content.Intent;

import com.melralin.Alaskaki;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.group.Contact;
import com.melralin.model.Invitation;
import com.melralin.model.PinMessage;
import com.melralin.ui.activities.ReceivedPendingInviteActivity;
import com.melralin.ui.activities.SentPendingInviteActivity;
import com.melralin.util.TriState;

import java.util.List;

final class PendingInviteCheck
        implements Condition {
    final Contact contact;
    final Context context;
    /**
     * Chooses SentPendingInviteActivity when true and ReceivedPendingInviteActivity when false.
     */
    final boolean sent;

    PendingInviteCheck(final Contact contact, final Context context, final boolean sent) {
        this.contact = contact;
        this.context = context;
        this.sent = sent;
    }

    @Override
    public final boolean isSatisfied()
            throws ObservableException {
        final PinMessage pinMessage = Alaskaki.getAppModels().inviteRepository.getPinMessage(this.contact.pin);
        if (pinMessage.verdict != TriState.MAYBE) {
            if (pinMessage.verdict == TriState.NO) {
                return true;
            }
            String id = null;
            final ObservableListValue pendingInvites = Alaskaki.getAppModels().inviteRepository.getPendingInvites();
            if (pendingInvites.isPending()) {
                // pending invites are still loading
                return false;
            }
            // First match wins; later invitations for the same user are ignored.
            for (final Invitation invitation : (List<Invitation>) pendingInvites.get2()) {
                if (invitation.userUri.equals(pinMessage.userUri)) {
                    id = invitation.id;
                    break;
                }
            }
            if (id != null) {
                final Class<?> clazz;
                if (this.sent) {
                    clazz = SentPendingInviteActivity.class;
                } else {
                    clazz = ReceivedPendingInviteActivity.class;
                }
                final Intent intent = new Intent(this.context, clazz);
                intent.putExtra("pending_contact_id", id);
                this.context.startActivity(intent);
            }
            // Satisfied even when no invitation matched, so the check ends without opening a
            // screen.
            return true;
        }
        return false;
    }
}
