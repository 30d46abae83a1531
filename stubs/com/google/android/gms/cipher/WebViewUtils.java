// Stands in for Play services ads web-view helper: release lets go of an ad's web view
// by stopping its loading.
package com.google.android.gms.cipher;

public final class WebViewUtils {
    public WebViewUtils() {
    }

    static void release(AdWebView webView) {
        webView.stopLoading();
    }
}
