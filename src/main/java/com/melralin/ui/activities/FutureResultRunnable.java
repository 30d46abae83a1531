/*
 * Once a conversation future completes, sends a partner-app content message to that conversation's
 * first participant. Only conversations that are neither channels nor conferences and have at
 * least one participant get a message. A null result, an interrupt or a failed future sends
 * nothing, and both exceptions are only logged.
 */
package com.melralin.ui.activities;

import android.content.Context;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.model.Conversation;
import com.melralin.model.MessagePriority;
import com.melralin.util.PartnerAppUtil;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.Map;
import java.util.concurrent.ExecutionException;

final class FutureResultRunnable implements Runnable
{
    final ListenableFuture result;
    final String invokeUrl;
    final String senderId;
    final String receiverId;
    final String token;
    final Context context;
    final Map params;
    final String displayName;
    final String installUrl;

    FutureResultRunnable(ListenableFuture result, String invokeUrl, String senderId, String receiverId,
                         String token, Context context, Map params, String displayName, String installUrl)
    {
        this.result = result;
        this.invokeUrl = invokeUrl;
        this.senderId = senderId;
        this.receiverId = receiverId;
        this.token = token;
        this.context = context;
        this.params = params;
        this.displayName = displayName;
        this.installUrl = installUrl;
    }

    @Override
    public final void run()
    {
        try
        {
            // get() blocks until the future completes; if run after completion, it returns at
            // once.
            Conversation conversation = (Conversation) result.get();
            if (conversation != null && !conversation.channel && !conversation.conference)
            {
                if (conversation.participants.size() > 0)
                {
                    // The notification text is built from the params map using the stored context,
                    // and the message goes out with MessagePriority.None.
                    PartnerAppUtil.sendTpaContentMessage(Alaskaki.getAdsModel(), invokeUrl,
                            senderId, receiverId, token,
                            conversation.participants.get(0), PartnerAppUtil.buildNotificationText(context, params),
                            displayName, installUrl, MessagePriority.None);
                }
            }
        } catch (InterruptedException ie)
        {
            BbmLog.logError(ie);
        } catch (ExecutionException ee)
        {
            BbmLog.logError(ee);
        }
    }
}
