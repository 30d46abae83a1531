package com.melralin.ui.activities;

import android.view.View;

import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.model.Contact2;
import com.melralin.model.Invitation;
import com.melralin.util.TriState;
import com.google.common.base.Optional;

/**
 * Keeps the add-contact button and invite status label in step with membership, contact and
 * invitation state.
 */
final class InviteStateRefresher extends ObservableMonitor {
    final ConversationActivity activity;

    InviteStateRefresher(ConversationActivity this_) {
        super((byte) 0);
        this.activity = this_;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        boolean booleanValue = this.activity.isContactConversation.get().booleanValue();
        // Membership state 2 hides the button (GONE) and skips every later step, so both labels
        // keep their previous text.
        if (this.activity.membershipState.get().intValue() == 2) {
            this.activity.addContactButton.setVisibility(View.GONE);
            return;
        }
        // Default "add" and "sent" texts are set first, so each branch below only changes what
        // differs.
        this.activity.addContactLabel.setText(R.string.phone_contact_add);
        this.activity.inviteStatusLabel.setText(R.string.invitation_sent);
        this.activity.addContactButton.setVisibility(booleanValue ? View.VISIBLE : View.GONE);
        // Header top padding follows the button's label line while the button shows; the
        // observed height runs this again when a layout pass changes it.
        this.activity.contactHeader.setPadding(this.activity.contactHeader.getPaddingLeft(), booleanValue ? this.activity.addContactLabelHeight.get().intValue() : 0, this.activity.contactHeader.getPaddingRight(), this.activity.contactHeader.getPaddingBottom());
        if (this.activity.isContactConversation.get().booleanValue() && ((Optional) this.activity.contactOptional.get()).isPresent()) {
            Contact2 contact2 = (Contact2) ((Optional) this.activity.contactOptional.get()).get();
            // The invitation scan runs only once the list is loaded; while it is pending, control
            // falls through to the incoming-invite check.
            if (!this.activity.objectStore.getOutgoingInvitations().isPending()) {
                // A pending invitation already sent to this contact opens its details
                for (Invitation invitation : this.activity.objectStore.getOutgoingInvitations().get()) {
                    // The first invitation with exists YES and a userUri equal to this contact's
                    // uri wins.
                    if (invitation.exists == TriState.YES && invitation.userUri.equals(contact2.uri)) {
                        this.activity.inviteStatusLabel.setVisibility(View.VISIBLE);
                        this.activity.inviteStatusLabel.setClickable(true);
                        this.activity.inviteStatusLabel.setOnClickListener(new PendingInviteClickListener(this, invitation));
                        this.activity.pendingInviteView.setVisibility(View.GONE);
                        return;
                    }
                }
            }
            // An incoming invite switches to accept wording and hides the pending view; the label's
            // click listener and clickable state are left as they were.
            if (((Optional) this.activity.incomingInvite.get()).isPresent()) {
                this.activity.addContactLabel.setText(R.string.message_button_accept);
                this.activity.inviteStatusLabel.setText(R.string.invitation_received);
                this.activity.inviteStatusLabel.setVisibility(View.VISIBLE);
                this.activity.pendingInviteView.setVisibility(View.GONE);
                return;
            }
            // With no invite either way, the label is hidden and made inert, and the pending view
            // is shown.
            this.activity.inviteStatusLabel.setVisibility(View.GONE);
            this.activity.inviteStatusLabel.setClickable(false);
            this.activity.inviteStatusLabel.setOnClickListener(null);
            this.activity.pendingInviteView.setVisibility(View.VISIBLE);
        }
    }
}
