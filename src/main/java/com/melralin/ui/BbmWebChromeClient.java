/*
 * Chrome client for a BbmWebView that turns JavaScript alerts with a set prefix into callback
 * values. It also forwards full-screen custom view requests to the web view's optional listener.
 */
package com.melralin.ui;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class BbmWebChromeClient extends WebChromeClient
{
    final BbmWebView webView;

    BbmWebChromeClient(BbmWebView webView) { this.webView = webView; }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        boolean retVal = false;

        // Alerts are intercepted only when a callback is set and they start with "bbm-alert:".
        // Returning false for any other alert lets WebView show its normal dialog. For example,
        // "bbm-alert:ok" is confirmed and delivered as "\"ok\"".
        if (this.webView.javascriptCallback != null && message.startsWith("bbm-alert:")) {
            String value = message.replaceFirst("bbm-alert:", "");
            result.confirm();
            this.webView.javascriptCallback.onReceiveValue(String.format("\"%s\"", new Object[]{value}));
            retVal = true;
        }

        return retVal;
    }

    @Override
    public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        super.onShowCustomView(view, callback);

        // The listener is optional; without one, custom view calls reach only the base class.
        if (this.webView.chromeClient != null) {
            this.webView.chromeClient.showCustomView(view, callback);
        }
    }

    @Override
    public final void onHideCustomView() {
        super.onHideCustomView();

        if (this.webView.chromeClient != null) {
            this.webView.chromeClient.hideCustomView();
        }
    }
};
