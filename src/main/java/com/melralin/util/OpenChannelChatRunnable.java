/*
 * Runnable that waits on a future for a conversation URI, opens ConversationActivity on it, and
 * logs the start and an "open" performance event. get() blocks until the future completes; a
 * failed future, an interrupted wait or a non-String value ends in the logged error, and no
 * activity is started.
 */
package com.melralin.util;

import android.app.Activity;
import android.content.Intent;

import com.melralin.BbmLog;
import com.melralin.ui.activities.ConversationActivity;
import com.google.common.util.concurrent.ListenableFuture;

final class OpenChannelChatRunnable implements Runnable {
    final ListenableFuture future;

    final Activity activity;

    OpenChannelChatRunnable(ListenableFuture future, Activity activity) {
        this.future = future;
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            String conversationUri = (String) this.future.get();
            BbmLog.logInfo("Starting channel chat");
            Intent intent = new Intent(this.activity, ConversationActivity.class);
            intent.putExtra("conversation_uri", conversationUri);
            this.activity.startActivity(intent);
            BbmLog.logPerformance("open", "Conversation");
        } catch (Exception exception) {
            BbmLog.logError(exception, "Failed to open channel chat activity", new Object[0]);
        }
    }
}
