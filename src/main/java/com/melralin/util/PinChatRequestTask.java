/*
 * Runs as the listener of the future that yields a PIN chat's conversation URI and opens
 * ConversationActivity on it. The intent mirrors the one ChatLauncher.startChat builds, but it
 * identifies the contact with a contextUserPin extra instead of a user URI and sets no passphrase
 * or call extras.
 */
package com.melralin.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.melralin.BbmLog;
import com.melralin.ui.activities.ConversationActivity;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.HashMap;

final class PinChatRequestTask implements Runnable {
    final ListenableFuture future;
    final String userPin;
    final Context context;
    final Uri fileUri;
    final String text;
    final int forwardMode;
    final String contentId;
    final String contentType;
    final HashMap partnerAppContent;

    PinChatRequestTask(ListenableFuture future, String userPin, Context context, Uri fileUri, String text, int forwardMode, HashMap partnerAppContent) {
        this.future = future;
        this.userPin = userPin;
        this.context = context;
        this.fileUri = fileUri;
        this.text = text;
        this.forwardMode = forwardMode;
        this.contentId = null;
        this.contentType = null;
        this.partnerAppContent = partnerAppContent;
    }

    /**
     * get() does not block because the task is a completion listener. Any exception, whether from
     * a failed future, from resolving the file path or from startActivity, is logged and nothing
     * opens.
     */
    @Override // java.lang.Runnable
    public final void run() {
        try {
            String conversationUri = (String) this.future.get();
            BbmLog.logInfo("Starting chat with pin %s -> %s", this.userPin, conversationUri);
            Intent intent = new Intent(this.context, ConversationActivity.class);
            intent.putExtra("conversation_uri", conversationUri);
            // A file is passed as a resolved filesystem path, not as the URI.
            if (this.fileUri != null) {
                intent.putExtra("picturePath", TransferFileUtils.resolveFilePath(this.context, this.fileUri));
            }
            if (this.text != null) {
                // Forward modes 101 and 102 choose between the two forward extras; any other mode
                // treats the text as shared text.
                if (this.forwardMode == 101) {
                    intent.putExtra("forwardMessageToConversation", this.text);
                } else if (this.forwardMode == 102) {
                    intent.putExtra("forwardLargeMessageToConversation", this.text);
                } else {
                    intent.putExtra("sharedText", this.text);
                    // Applied only for shared text.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
            }
            if (!TextUtils.isEmpty(this.contentId)) {
                intent.putExtra("contextContentId", this.contentId);
            }
            if (!TextUtils.isEmpty(this.userPin)) {
                intent.putExtra("contextUserPin", this.userPin);
            }
            if (!TextUtils.isEmpty(this.contentType)) {
                intent.putExtra("contextContentType", this.contentType);
            }
            if (this.partnerAppContent != null) {
                intent.putExtra("contextContentType_partnerAppContent", this.partnerAppContent);
            }
            // The user action is logged only after startActivity returned without throwing.
            this.context.startActivity(intent);
            BbmLog.logUserAction("open", "Conversation");
        } catch (Exception e) {
            BbmLog.logError(e);
        }
    }
}
