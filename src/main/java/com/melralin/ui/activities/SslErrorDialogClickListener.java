/*
 * Handles the SSL error dialog's Go back button. It cancels the pending request so the page is not
 * loaded, then finishes the browser activity.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

final class SslErrorDialogClickListener
        implements DialogInterface.OnClickListener
{
    final SslErrorHandler handler;
    final BrowserSslErrorClient sslClient;

    SslErrorDialogClickListener(BrowserSslErrorClient paramBrowserSslErrorClient, SslErrorHandler paramSslErrorHandler)
    {
        this.sslClient = paramBrowserSslErrorClient;
        this.handler = paramSslErrorHandler;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        this.handler.cancel();
        this.sslClient.activity2.finish();
    }
}
