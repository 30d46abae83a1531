/*
 * Completes an accepted reinvite once the sender's contact is known. AcceptInviteClickListener
 * calls start(), and checkDone does the work only when the contact exists and has at least one
 * pin. It returns true only after that work is done. It reads the owning row's message, controller
 * and views, so the row must already be bound.
 */
package com.melralin.ui.messages;

import android.view.View;

import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.model.Contact2;
import com.melralin.model.ContactInvitationRequest;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;

final class InviteTask extends ConditionMonitor {
    final ReinviteRequestRow owner;

    InviteTask(ReinviteRequestRow owner) {
        this.owner = owner;
    }

    @Override
    protected final boolean checkDone() {
        final Contact2 contact = owner.controller.getUser(owner.message.senderUri);
        // Order matters here. The clear-invite request for the sender is registered first, then a
        // new invitation that uses the contact's first pin and the default greeting.
        if (null != contact && contact.pins.size() > 0) {
            // clear reinvite first
            ((ObjectStore) owner.controller).register(MessageFactory.createClearInviteRequest(owner.message.senderUri));
            // send reinvite second
            ((ObjectStore) owner.controller).register(new ContactInvitationRequest().setPin(contact.pins.get(0)).setGreeting(owner.context.getString(R.string.invite_message_default)));

            // update view
            owner.acceptButton.setVisibility(View.GONE);
            // Hiding both buttons stops this row from offering accept or reject again.
            owner.rejectButton.setVisibility(View.GONE);
            owner.bodyText.setText(owner.context.getString(R.string.conversation_activity_reinvite_sent));
            return true;
        }

        return false;
    }

}
