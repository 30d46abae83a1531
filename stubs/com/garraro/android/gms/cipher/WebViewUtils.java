// Stands in for the renamed Play services ads web-view helper: release lets go of an ad's web view
// by stopping its loading.
package com.garraro.android.gms.cipher;

public final class WebViewUtils {
    public WebViewUtils() {
    }

    static void release(AdWebView webView) {
        webView.stopLoading();
    }
}
