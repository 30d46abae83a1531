/*
 * Blocks until a group's conversation URI resolves, then sends the dictated text to it through the
 * group service. It always signals the voice command done afterwards, and sets success only when
 * the send call returned without throwing.
 */
package com.melralin.contacts;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.group.GroupService;
import com.melralin.group.GroupsSupport;
import com.google.common.util.concurrent.ListenableFuture;

final class SendGroupMessageTask
    implements Runnable
{

    final ListenableFuture conversationFuture;
    final String groupUri;
    final VoiceCommandService service;
    final String text;

    SendGroupMessageTask(VoiceCommandService service1, ListenableFuture p, String groupUri, String s)
    {
        service = service1;
        conversationFuture = p;
        this.groupUri = groupUri;
        text = s;
    }

    @Override
    public final void run()
    {
        try
        {
            String conversationUri = (String)conversationFuture.get();
            AppLog.logDebug((new StringBuilder("VoiceCommand: conversationUri=")).append(conversationUri).append(" for groupUri=").append(groupUri).toString());
            // The presence model is cast to GroupService; a model of another type throws
            // ClassCastException, which the catch turns into a failed send.
            GroupService groupservice = (GroupService)Alaskaki.getPresenceModel();
            groupservice.send(GroupsSupport.createMessage(conversationUri, text));
            // Set before signalDone below, so whoever waits on the service sees the result.
            service.success = true;
        }
        catch(Exception exception)
        {
            AppLog.logError(exception, (new StringBuilder("VoiceCommand: Failed to send message to groupUri=")).append(groupUri).toString(), new Object[0]);
        }
        // Runs on both paths, so the service is released whether or not the send worked.
        service.signalDone();
    }
}
