/*
 * Waits until the channel invitation referenced by a tapped message has a decision, then starts a
 * channel request for the invited channel with SocialInvitation as the reason. isSatisfied returns
 * false while the decision is MAYBE and true once the request has started.
 */
package com.melralin.ui.activities;

import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.model.ChannelInvite;
import com.melralin.model.Message2;
import com.melralin.model.SubscribeReason;
import com.melralin.util.ChannelUtils;
import com.melralin.util.TriState;
import com.google.common.base.Optional;

final class OpenConversationTask implements Condition {
    final Message2 message;
    final MessageEventListener owner;

    OpenConversationTask(MessageEventListener listener, Message2 message) {
        owner = listener;
        this.message = message;
    }

    @Override
    public final boolean isSatisfied() throws ObservableException {
        ChannelInvite invitation = owner.conversation.dataModel.getChannelInvitation(message.channelInvitationId);
        // Any decision other than MAYBE leads to the channel request, a decline included.
        if (invitation.decision != TriState.MAYBE) {
            ConversationActivity activity = owner.conversation;
            String channelUri = invitation.channelUri;
            String conversationUri = owner.conversation.conversationUri;
            ChannelUtils.startChannelRequest(activity, channelUri, false, Optional.of(SubscribeReason.SocialInvitation), ChannelInvokeType.NONE, false);
            return true;
        }
        return false;
    }
}
