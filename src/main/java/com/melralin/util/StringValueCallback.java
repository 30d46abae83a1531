/*
 * Passes each value this WebView ValueCallback receives, cast to String, to
 * AdWebView.onVideoReadyCheckResult along with the AdWebView it was built for.
 */
package com.melralin.util;

import android.webkit.ValueCallback;

public final class StringValueCallback implements ValueCallback {
    final AdWebView webView;

    public StringValueCallback(AdWebView adWebView) {
        this.webView = adWebView;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object value) {
        AdWebView.onVideoReadyCheckResult(this.webView, (String) value);
    }
}
