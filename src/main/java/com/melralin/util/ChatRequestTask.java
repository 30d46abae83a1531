/*
 * Holds the arguments of a user-URI chat request until the conversation URI future completes, then
 * passes that URI and the stored values to ChatLauncher.startChat.
 */
package com.melralin.util;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;

import com.melralin.BbmLog;
import com.google.common.util.concurrent.ListenableFuture;

final class ChatRequestTask implements Runnable {
    final ListenableFuture future;
    final String userUri;
    final Context context;
    final Uri fileUri;
    final String text;
    final String contentId;
    final String contentType;
    final HashMap partnerAppContent;
    final String passphrase;
    final int forwardMode;
    final int callMode;

    ChatRequestTask(ListenableFuture future, String userUri, Context context, Uri fileUri, String text, String contextContentId, String contentType, HashMap partnerAppContent, String passphrase, int forwardMode, int callMode) {
        this.future = future;
        this.userUri = userUri;
        this.context = context;
        this.fileUri = fileUri;
        this.text = text;
        this.contentId = contextContentId;
        this.contentType = contentType;
        this.partnerAppContent = partnerAppContent;
        this.passphrase = passphrase;
        this.forwardMode = forwardMode;
        this.callMode = callMode;
    }

    /**
     * Registered as the future's listener, so get() here returns without blocking. A failed
     * future, or a failure resolving the file path or starting the activity, is caught and only
     * logged; no conversation opens and no user action is recorded.
     */
    @Override // java.lang.Runnable
    public final void run() {
        try {
            ChatLauncher.startChat((String) this.future.get(), this.userUri, this.context, this.fileUri, this.text, this.contentId, this.contentType, this.partnerAppContent, this.passphrase, this.forwardMode, this.callMode);
            BbmLog.logUserAction("open", "Conversation");
        } catch (Exception e) {
            BbmLog.logError(e);
        }
    }
}
