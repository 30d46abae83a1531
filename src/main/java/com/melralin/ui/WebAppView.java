package com.melralin.ui;

import android.content.Context;
import android.webkit.WebViewClient;

/**
 * Base app chrome webview class. Any views that inflate a webview should use this view to ensure consistent behavior.
 */
public final class WebAppView extends BbmWebView {

    public WebAppView(final Context context) {
        super(context);
        // Every instance gets a client that cancels certificate errors and routes bbmi links.
        final WebViewClient client = new WebAppViewClient(this);
        this.setWebViewClient(client);
    }
}
