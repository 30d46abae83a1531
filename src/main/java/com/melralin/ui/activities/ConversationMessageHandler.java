/*
 * Handles accept, decline and cancel on transfer messages in the conversation. Accept stores the
 * message in the shared message field and starts the single AttachmentOpenTask made in the
 * constructor, which reads that field. A second accept before the task finishes therefore changes
 * the message it sees. Decline behaves exactly like cancel.
 */
package com.melralin.ui.activities;

import com.melralin.async.ConditionMonitor;
import com.melralin.model.FileTransferCancelRequest;
import com.melralin.model.Message2;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.ui.messages.MessageActionListener;

final class ConversationMessageHandler implements MessageActionListener {
    private final ConditionMonitor sendTask;
    Message2 message;
    final ConversationActivity conversation;

    ConversationMessageHandler(ConversationActivity activity) {
        conversation = activity;
        sendTask = new AttachmentOpenTask(this);
    }

    @Override
    public final void onAccept(Message2 message) {
        this.message = message;
        sendTask.start();
    }

    @Override
    public final void onDecline(Message2 message) {
        onCancel(message);
    }

    @Override
    public final void onCancel(Message2 message) {
        // A message can carry both a file and a picture transfer id, and each non-empty id gets
        // its own cancel request registered with the data model.
        if (!message.fileTransferId.isEmpty()) {
            ((ObjectStore) conversation.dataModel).register(new FileTransferCancelRequest(message.fileTransferId));
        }
        if (!message.pictureTransferId.isEmpty()) {
            ((ObjectStore) conversation.dataModel).register(MessageFactory.pictureCancel(message.pictureTransferId));
        }
    }
}
