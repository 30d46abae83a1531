// Stands in for Play services ads web-view load listener: told when an ad's web view
// finished loading, and whether it succeeded.
package com.google.android.gms.cipher;

interface WebViewLoadListener {
    void onLoadFinished(AdWebView webView, boolean success);
}
