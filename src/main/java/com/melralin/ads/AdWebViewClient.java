/*
 * Web view client tied to one AdOperation that turns page load callbacks into operation outcomes.
 * Page finish is handed to the operation's scheduler as a PageFinishedTask, and URL loading is
 * allowed only while the operation is executing; the other callbacks only log.
 */
package com.melralin.ads;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melralin.BbmLog;

final class AdWebViewClient extends WebViewClient
{
    final AdOperation operation;

    AdWebViewClient(AdOperation aderasable)
    {
        super();
        operation = aderasable;
    }

    @Override
    public final void onLoadResource(WebView webview, String s)
    {
        BbmLog.logInfo((new StringBuilder()).append(AdOperation.TAG).append("Load resource callback for ").append(operation.trackingState).toString());
    }

    @Override
    public final void onPageFinished(WebView webview, String url)
    {
        // Posting moves completion handling onto the scheduler, off the web view callback, where
        // PageFinishedTask checks executing.
        operation.scheduler.post(new PageFinishedTask(this, url));
    }

    @Override
    public final void onPageStarted(WebView webview, String url, Bitmap favicon)
    {
        BbmLog.logInfo((new StringBuilder()).append(AdOperation.TAG).append("Page started callback for ").append(operation.trackingState).toString());
    }

    @Override
    public final void onReceivedError(WebView webview, int i, String s, String s1)
    {
        // Errors do not end the operation; it still ends through page finish or the timeout.
        BbmLog.logInfo((new StringBuilder()).append(AdOperation.TAG).append("Received error=").append(i).append(" desc=").append(s).append(" for ").append(operation.trackingState).toString());
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String url)
    {
        // Returning true tells the web view not to load the URL, so navigation is blocked unless a
        // script is executing.
        boolean retval = true;
        if (!operation.executing)
        {
            BbmLog.logInfo((new StringBuilder()).append(AdOperation.TAG).append("Ignoring url for ").append(operation.trackingState).append(" since no request in progress").toString());
        } else
        {
            BbmLog.logInfo((new StringBuilder()).append(AdOperation.TAG).append("Should override url callback for ").append(operation.trackingState).toString());
            retval = false;
        }
        return retval;
    }
}
