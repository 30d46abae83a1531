/*
 * Runnable that waits on a future for a conversation URI, then either shows the
 * channel_chat_dialog_message snackbar or sends a chat request for the channel; failures are
 * logged.
 */
package com.melralin.util;

import android.app.Activity;
import android.text.TextUtils;

import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.model.ChannelInfo;
import com.google.common.util.concurrent.ListenableFuture;

final class StartChannelChatRunnable implements Runnable {
    final ListenableFuture future;

    final ChannelInfo channel;

    final Activity activity;

    StartChannelChatRunnable(ListenableFuture future, ChannelInfo channel, Activity activity) {
        this.future = future;
        this.channel = channel;
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            String conversationUri = (String) this.future.get();
            // The snackbar appears only when the URI is null or empty and
            // ChannelUtils.isChatAvailable is false. In every other case, including a non-empty
            // URI, sendChatRequest is called, and the URI itself is not otherwise used.
            if (TextUtils.isEmpty(conversationUri) && !ChannelUtils.isChatAvailable(this.channel)) {
                CommonUtils.showSnackbarNow(this.activity, this.activity.getString(R.string.channel_chat_dialog_message), 0);
            } else {
                ChannelUtils.sendChatRequest(this.channel, this.activity);
            }
        } catch (Exception exception) {
            BbmLog.logError(exception, "Failed to start or open channel chat", new Object[0]);
        }
    }
}
