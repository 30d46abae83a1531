/*
 * Condition watched through ConditionMonitor after a picture tap; it reads the tapped bubble's
 * message, controller and context. It waits until the picture transfer and its conversation are
 * both resolved, then opens the picture viewer if a largest picture file exists.
 */
package com.melralin.ui.messages;

import android.content.Intent;
import android.text.TextUtils;

import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.model.Conversation;
import com.melralin.model.FileTransfer2;
import com.melralin.model.PrivateChatManager;
import com.melralin.ui.activities.ConversationPictureViewerActivity;
import com.melralin.util.ProtectionUtils;
import com.melralin.util.TriState;

final class ViewerLaunchTask implements Condition {
    final PictureClickListener clickListener;

    ViewerLaunchTask(PictureClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final boolean isSatisfied() throws ObservableException {
        // A message with no transfer id counts as satisfied at once and opens nothing.
        if (!TextUtils.isEmpty(clickListener.bubble.message.pictureTransferId)) {
            final FileTransfer2 imageTransfer = clickListener.bubble.controller.getPicture(clickListener.bubble.message.pictureTransferId);
            final Conversation chat = clickListener.bubble.controller.getConversation(MessageTextHelper.buildConversationUri(clickListener.bubble.message.conversationId));
            // isSatisfied returns false only while the transfer verdict or the conversation's
            // triState is MAYBE. Every other combination returns true, including a resolved
            // transfer with no largest path, which launches nothing.
            if (imageTransfer.verdict != TriState.MAYBE && chat.triState != TriState.MAYBE) {
                if (imageTransfer.largestPicturePath != null && !imageTransfer.largestPicturePath.isEmpty()) {
                    // The viewer receives the conversation uri, the message key, a read-only flag
                    // from PrivateChatManager.hasPayload and a disable-share flag from
                    // ProtectionUtils.isDirectoryAllowed.
                    final Intent cpvIntent = new Intent(clickListener.bubble.context, ConversationPictureViewerActivity.class);
                    cpvIntent.putExtra("groupUri", chat.conversationUri);
                    cpvIntent.putExtra("pictureKey", clickListener.bubble.message.getKey());
                    cpvIntent.putExtra("readOnly", PrivateChatManager.hasPayload(chat));
                    cpvIntent.putExtra("disableShare", ProtectionUtils.isDirectoryAllowed(chat));
                    clickListener.bubble.context.startActivity(cpvIntent);
                }
            } else {
                return false;
            }
        }
        return true;
    }
}
