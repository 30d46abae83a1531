/*
 * Waits for a conversation URI to resolve, then hands the sending of a one-to-one voice message to
 * a SendMessageCallback that ConditionMonitor watches. If resolving fails, the task logs the
 * failure and ends the voice command itself.
 */
package com.melralin.contacts;

import com.melralin.AppLog;
import com.melralin.async.ConditionMonitor;
import com.google.common.util.concurrent.ListenableFuture;

final class ResolveConversationTask
    implements Runnable
{

    final ListenableFuture conversationFuture;
    final VoiceCommandService service;
    final String text;
    final String userUri;

    ResolveConversationTask(VoiceCommandService service1, ListenableFuture p, String userUri, String s)
    {
        service = service1;
        conversationFuture = p;
        this.userUri = userUri;
        text = s;
    }

    @Override
    public final void run()
    {
        try
        {
            // get() blocks this thread until the future completes; a failed or interrupted future
            // ends up in the catch below.
            String conversationUri = (String)conversationFuture.get();
            ConditionMonitor.watch(new SendMessageCallback(this, conversationUri));
        }
        catch(Exception exception)
        {
            AppLog.logError(exception, (new StringBuilder("VoiceCommand: Failed to send message to userUri=")).append(userUri).toString(), new Object[0]);
            // Only the failure path signals done here; on success the callback signals once it
            // reaches a final outcome.
            service.signalDone();
            return;
        }
    }
}
