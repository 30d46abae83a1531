/*
 * Runs on retryHandler and first removes any further posts of itself from it. Once retryCount
 * reaches 3 it reloads the messages and shows the load error; below 3 it does nothing else.
 */
package com.melralin.ui.activities;

final class RetryCheckRunnable implements Runnable {
    final ConversationActivity conversation;

    RetryCheckRunnable(ConversationActivity activity) {
        conversation = activity;
    }

    @Override
    public final void run() {
        conversation.retryHandler.removeCallbacks(this);
        if (conversation.retryCount >= 3) {
            ConversationActivity.reloadMessages(conversation);
            ConversationActivity.showLoadError(conversation);
        }
    }
}
