/*
 * Runnable that blocks on a future for a conversation URI, then starts ConversationActivity with
 * it under "conversation_uri" and logs an "open" performance event. Any exception from waiting,
 * casting or starting the activity is logged without a message, and nothing further happens.
 */
package com.melralin.util;

import android.app.Activity;
import android.content.Intent;

import com.melralin.BbmLog;
import com.melralin.ui.activities.ConversationActivity;
import com.google.common.util.concurrent.ListenableFuture;

final class OpenConversationRunnable implements Runnable {
    final ListenableFuture postFuture;
    final Activity activity;

    OpenConversationRunnable(ListenableFuture postFuture, Activity activity) {
        this.postFuture = postFuture;
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            String conversationUri = (String) this.postFuture.get();
            BbmLog.logInfo("Starting chat");
            Intent intent = new Intent(this.activity, ConversationActivity.class);
            intent.putExtra("conversation_uri", conversationUri);
            this.activity.startActivity(intent);
            BbmLog.logPerformance("open", "Conversation");
        } catch (Exception exception) {
            BbmLog.logError(exception);
        }
    }
}
