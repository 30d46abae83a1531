package com.melralin.ui.messages;

import android.view.View;

import com.melralin.AppLog;
import com.melralin.model.ConferenceResponse;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;

/**
 * This class is attached to the Accept button on an
 * Invitation Request and sends an accepting conference response
 * when it is clicked.
 */
final class InviteAcceptClickListener implements View.OnClickListener {

    final InviteRequestBubble bubble;

    InviteAcceptClickListener(final InviteRequestBubble bubble) {
        this.bubble = bubble;
    }

    @Override
    public void onClick(final View v) {
        AppLog.w("Accept Clicked", InviteRequestBubble.class);
        ObjectStore model = (ObjectStore) this.bubble.dataModel;
        // Sends Accept for the request id held at click time; the buttons stay visible until a
        // later bind sees the new state.
        model.register(MessageFactory.conferenceInvitationResponse(this.bubble.conversationId,
                ConferenceResponse.Accept));
    }
}
