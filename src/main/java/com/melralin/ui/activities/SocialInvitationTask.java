/*
 * Joins a channel from a social invitation once the invitation has a decision. When ChannelUtils
 * reports the status as disabled, a date-of-birth dialog is shown and InvitationDialogCallback
 * sends the request when it completes. Otherwise the request goes out at once. isSatisfied returns
 * false while the decision is MAYBE and true after either path.
 */
package com.melralin.ui.activities;

import java.util.UUID;

import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.model.ChannelInvite;
import com.melralin.model.ChannelSubscribeRequest;
import com.melralin.model.Message2;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.model.SubscribeReason;
import com.melralin.ui.dateofbirth.DateOfBirthDialog;
import com.melralin.util.ChannelUtils;
import com.melralin.util.TriState;

final class SocialInvitationTask implements Condition {
    final Message2 message;
    final long timeMillis;
    final MessageEventListener owner;

    SocialInvitationTask(MessageEventListener listener, Message2 message, long timeMillis) {
        owner = listener;
        this.message = message;
        this.timeMillis = timeMillis;
    }

    @Override
    public final boolean isSatisfied() throws ObservableException {
        ChannelInvite invitation = owner.conversation.dataModel.getChannelInvitation(message.channelInvitationId);
        if (invitation.decision != TriState.MAYBE) {
            if (ChannelUtils.isStatusDisabled()) {
                DateOfBirthDialog dialog = new DateOfBirthDialog(owner.conversation, false);
                dialog.callback = new InvitationDialogCallback(this, invitation, dialog);
                dialog.show();
            } else {
                sendInvitation(invitation, timeMillis);
            }
            return true;
        }
        return false;
    }

    final void sendInvitation(ChannelInvite invitation, long minAge) {
        // The request carries SocialInvitation as its reason and minAge as the minimum age, which
        // is either the value from the tap or the task's stored timeMillis.
        ChannelSubscribeRequest request = MessageFactory.channelSubscribe(invitation.channelUri, SubscribeReason.SocialInvitation);
        request.setMinAge(minAge);
        // The cookie is the channel URI followed by a random UUID string, so each request gets its
        // own cookie. The same value is set on the request and passed to subscribe, so the
        // response handler is keyed to this request.
        String cookie = new StringBuilder().append(invitation.channelUri).append(UUID.randomUUID().toString()).toString();
        request.setCookie(cookie);
        // The handler is subscribed before the request is registered with the data model.
        new InvitationRequestCallback(this, owner.conversation, invitation.channelUri).subscribe(cookie, owner.conversation);
        ((ObjectStore) owner.conversation.dataModel).register(request);
    }
}
