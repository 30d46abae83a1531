/*
 * Accepts an incoming attachment for the message stored on the owning ConversationMessageHandler
 * once its transfer record is ready. For a file transfer it opens FilePickerActivity in save mode,
 * with the suggested file name, transfer id and conversation URI, for request code 4. For a
 * picture transfer it registers an accept request with the data model. checkDone returns false
 * until the relevant record exists with a YES state, and true once it has acted or when the
 * message carries neither id.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.text.TextUtils;

import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.model.FileTransfer2;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.model.PictureAcceptSendRequest;
import com.melralin.util.TriState;

final class AttachmentOpenTask extends ConditionMonitor {
    final ConversationMessageHandler owner;

    AttachmentOpenTask(ConversationMessageHandler handler) {
        owner = handler;
    }

    @Override
    protected final boolean checkDone() throws ObservableException {
        // The file id is tested with TextUtils.isEmpty, so null falls through, while
        // pictureTransferId is called with isEmpty directly and so must not be null.
        if (!TextUtils.isEmpty(owner.message.fileTransferId)) {
            // The fetched transfer is stored on the activity as pendingTransfer and overwritten on
            // every check, so it can be null or a transfer that is not yet ready.
            owner.conversation.pendingTransfer = owner.conversation.dataModel.getFileTransfer(owner.message.fileTransferId);
            if (owner.conversation.pendingTransfer == null || owner.conversation.pendingTransfer.getState() != TriState.YES) {
                return false;
            }
            Intent intent = new Intent(owner.conversation, FilePickerActivity.class);
            intent.putExtra("extra_save_mode", true);
            intent.putExtra("extra_save_suggested_filename", owner.conversation.pendingTransfer.suggestedFilename);
            intent.putExtra("extra_active_file_transfert_id", owner.conversation.pendingTransfer.id);
            intent.putExtra("extra_conversation_uri", owner.conversation.conversationUri);
            owner.conversation.startActivityForResult(intent, 4);
        } else if (!owner.message.pictureTransferId.isEmpty()) {
            FileTransfer2 picture = owner.conversation.dataModel.getPicture(owner.message.pictureTransferId);
            if (picture == null || picture.verdict != TriState.YES) {
                return false;
            }
            // A picture whose higher quality request was received is accepted through
            // pictureAcceptHigherQuality; any other ready picture gets a plain
            // PictureAcceptSendRequest.
            if (picture.higherQualityRequestReceived) {
                ((ObjectStore) owner.conversation.dataModel).register(MessageFactory.pictureAcceptHigherQuality(owner.message.pictureTransferId));
            } else {
                ((ObjectStore) owner.conversation.dataModel).register(new PictureAcceptSendRequest(owner.message.pictureTransferId));
            }
        }
        return true;
    }
}
