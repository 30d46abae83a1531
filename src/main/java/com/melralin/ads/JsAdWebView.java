package com.melralin.ads;

import android.content.Context;
import android.view.View;

import com.melralin.ui.BbmWebView;

//*****************************************************************************

/**
 * JsAdWebView is a class that encapsulates a javascript-enabled WebView, which is
 * needed by the Ad tracking system. It provides a mechanism for loading JavaScript into
 * the webview and executing it without displaying anything.
 */
public final class JsAdWebView
{
    /**
     * Constructs a new JsAdWebView to be hosted in the given Context.
     * @param aContext container
     * @param enableAccess value for two of the web view's feature flags
     */
    public JsAdWebView(Context aContext, boolean enableAccess)
    {
        // Create the new web view
        webView = new BbmWebView(aContext);

        webView.setIsTextEditor(false);

        // Always enabled, whatever enableAccess is.
        webView.setFeature(140, true);
        webView.setFeature(160, true);

        // Only these two follow the constructor argument; AdOperation always passes false, so they
        // stay off for tracking runs.
        webView.setFeature(100, enableAccess);
        webView.setFeature(110, enableAccess);

        // Hide the web view so that it doesn't mess with the display
        webView.setVisibility(View.GONE);
    }
    
    // BbmWebView on which JavaScript loads and executes
    BbmWebView webView;
}
