/*
 * Waits for a future to yield a conversation URI for a user PIN and opens that conversation in
 * MainActivity, in the same steps as ChatStartRunnable. future.get() blocks until the result is
 * ready.
 */
package com.melralin.ui.activities;

import android.content.Context;
import android.text.TextUtils;

import com.melralin.AppLog;
import com.google.common.util.concurrent.ListenableFuture;

final class PinChatStartRunnable implements Runnable {
    final ListenableFuture future;
    final String contactId;
    final Context context;
    final String[] extras;

    PinChatStartRunnable(ListenableFuture future, String contactId, Context context, String[] extras) {
        this.future = future;
        this.contactId = contactId;
        this.context = context;
        this.extras = extras;
    }

    @Override
    public final void run() {
        try {
                // A non-String result, or a failed or cancelled future, throws into the catch
                // below, which logs it; an empty or null URI opens nothing.
                String conversationUri = (String) future.get();
                AppLog.logInfo("Starting chat with user pin %s -> %s", contactId, conversationUri);
                if (!TextUtils.isEmpty(conversationUri)) {
                    MainActivity.openConversation(conversationUri, context, extras);
                    AppLog.logError("open","Conversation");
                }

        } catch (Exception e) {
            AppLog.logError(e);
        }
    }
}
