package com.melralin.util;

import android.webkit.WebView;

/**
 * Tells the pool that a pooled ad web view shows its page.
 */
final class AdPageLoadedCallback extends WebView.VisualStateCallback {

    final WebPageListener listener;
    final AdWebView view;

    AdPageLoadedCallback(WebPageListener listener, AdWebView view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public final void onComplete(long requestId) {
        listener.onPageLoaded(view);
    }
}
