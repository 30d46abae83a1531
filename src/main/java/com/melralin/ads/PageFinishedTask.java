/*
 * Runs on the operation's scheduler after the web view reports a finished page, and ends the
 * operation as succeeded.
 */
package com.melralin.ads;

import com.melralin.BbmLog;

final class PageFinishedTask
    implements Runnable
{

    final AdWebViewClient client;
    final String url;

    PageFinishedTask(AdWebViewClient adwebviewclient, String pageUrl)
    {
        super();
        client = adwebviewclient;
        url = pageUrl;
    }

    @Override
    public final void run()
    {
        if (!client.operation.executing)
        {
            BbmLog.logInfo(AdOperation.TAG + "Ignoring page finished callback for " + client.operation.trackingState + " since request not in progress");
        } else
        {
            BbmLog.logInfo(AdOperation.TAG + "Page finished callback for " + client.operation.trackingState);
            // Cleared first so a second page finish or the timeout task does nothing, then the
            // timeout is cancelled before the listener is told.
            client.operation.executing = false;
            client.operation.getAdObject();
            if (client.operation.listener != null)
            {
                client.operation.listener.onOperationSucceeded(client.operation);
            }
        }
    }
}
