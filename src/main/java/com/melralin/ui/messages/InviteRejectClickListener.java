package com.melralin.ui.messages;

import android.view.View;

import com.melralin.AppLog;
import com.melralin.model.ConferenceResponse;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;

/**
 * This class is attached to the Reject button on an
 * Invitation Request and sends a denying conference response
 * when it is clicked.
 */
final class InviteRejectClickListener implements View.OnClickListener {

    final InviteRequestBubble bubble;

    InviteRejectClickListener(final InviteRequestBubble bubble) {
        this.bubble = bubble;
    }

    @Override
    public void onClick(final View v) {
        AppLog.w("Reject Clicked", InviteRequestBubble.class);
        ObjectStore model = (ObjectStore) this.bubble.dataModel;
        // Sends Deny for the request id held at click time; the buttons stay visible until a later
        // bind sees the new state.
        model.register(MessageFactory.conferenceInvitationResponse(this.bubble.conversationId,
                ConferenceResponse.Deny));
    }

}
