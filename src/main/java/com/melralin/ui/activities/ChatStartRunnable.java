/*
 * Waits for a future to yield a conversation URI for a contact and opens that conversation in
 * MainActivity. future.get() blocks until the result is ready, so a call made before the future
 * completes holds its thread until then.
 */
package com.melralin.ui.activities;

import android.content.Context;
import android.text.TextUtils;

import com.melralin.AppLog;
import com.google.common.util.concurrent.ListenableFuture;

final class ChatStartRunnable implements Runnable {
    final ListenableFuture future;
    final String contactId;
    final Context context;
    final String[] extras;

    ChatStartRunnable(ListenableFuture future, String contactId, Context context, String[] extras) {
        this.future = future;
        this.contactId = contactId;
        this.context = context;
        this.extras = extras;
    }

    @Override
    public final void run() {
        try {
                // A non-String result throws ClassCastException, and a failed or cancelled future
                // also throws; the catch below logs all of these and opens nothing.
                String conversationUri = (String) future.get();
                AppLog.logInfo("Starting chat with %s -> %s", contactId, conversationUri);
                if (!TextUtils.isEmpty(conversationUri)) {
                    MainActivity.openConversation(conversationUri, context, extras);
                    AppLog.logError("open","Conversation");
                }

        } catch (Exception e) {
            AppLog.logError(e);
        }
    }
}
