/*
 * Turns accept, decline and cancel actions on picture messages into requests registered with the
 * conversation's chat service, keyed by the message's pictureTransferId. Accept asks for the
 * higher-quality picture, while decline and cancel both send a cancel.
 */
package com.melralin.ui.activities;

import com.melralin.model.Message2;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;

/**
 * Sends picture transfer accept or decline requests for the messages of the
 * conversation
 * 
 */
final class PictureTransferActionListener implements com.melralin.ui.messages
            .MessageActionListener {
    final PrivateConversationActivity conversation;

    PictureTransferActionListener(PrivateConversationActivity conversation) {
        super();
        this.conversation = conversation;
    }

    @Override
    public void onAccept(Message2 message) {
        ((ObjectStore)conversation.chatService)
                .register(MessageFactory.pictureAcceptHigherQuality(message.pictureTransferId));
    }

    @Override
    public void onDecline(Message2 message) {
        // Decline reuses onCancel, so both actions register the same pictureCancel request.
        onCancel(message);
    }

    @Override
    public void onCancel(Message2 message) {
        ((ObjectStore)conversation.chatService)
                .register(MessageFactory.pictureCancel(message.pictureTransferId));
    }
}
