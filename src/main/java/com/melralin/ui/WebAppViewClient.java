package com.melralin.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melralin.BbmLog;
import com.melralin.ui.activities.OpenInBbmActivity;

final class WebAppViewClient extends WebViewClient {
    final WebAppView webView;
    
    WebAppViewClient(WebAppView webView) {
        this.webView = webView;
    }
    
    /* (non-Javadoc)
     * @see android.webkit.WebViewClient#onReceivedSslError(android.webkit.WebView, android.webkit.SslErrorHandler, android.net.http.SslError)
     */
    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, 
            final SslError error) {
        /* Never continue loading past a certificate error */
        handler.cancel();
    }
    
    /* (non-Javadoc)
     * @see android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView, java.lang.String)
     */
    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        /* Parse the string to a Uri object */
        Uri uri = Uri.parse(url);
        BbmLog.logDebug("WebAppView: Requested URL is: %s", url); 
        
        /* Check for app scheme/special links */
        final String scheme = uri.getScheme();
        // Only scheme and path pick the action; query parameters do not.
        final String path = uri.getPath();
        /* load support link*/
        final String supportUrl = uri.getQueryParameter("uri");
        /* Handle returning true if the url has been escalated to an external intent */
        boolean shouldLoad = false;
        
        /* Check for a custom link specific only to the app */
        if ("bbmi".equals(scheme) && "/api/goExternal".equals(path)) {
            /* retrieve the support URL and escalate it to the OS */
            shouldLoad = true;
            // Returning true keeps the WebView from loading the bbmi link, even when no app can
            // open the target.
            try {
                BbmLog.logDebug("WebAppView: Got a goExternal link: %s, letting the OS handle it", supportUrl);   
                if (supportUrl != null) {
                    Uri supportUri = Uri.parse(supportUrl);
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, supportUri));
                }
            } catch (ActivityNotFoundException e) {
                /* if no app can handle the link we'll handle it gracefully */
                BbmLog.logInfo(e);
            }
        } else if ("bbmi".equals(scheme) && "/api/sendMessage".equals(path)) {
            /* If we get a URL with a sendMessage link, then escalate it to the OpenInBbm activity */
            BbmLog.logDebug("WebAppView: Got a sendMessage internal link: %s, letting the OS handle it", supportUrl);
            // The full bbmi uri, query included, goes explicitly to OpenInBbmActivity.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri, view.getContext(), OpenInBbmActivity.class);
            view.getContext().startActivity(intent); 
            shouldLoad = true;
        }
        // False for every other link, so the WebView loads it itself.
        return shouldLoad;
    }
}
