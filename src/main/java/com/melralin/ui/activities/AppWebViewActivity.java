/*
 * Shows a BbmWebView as the whole content, with feature 140 turned on and five URL schemes
 * allowed. It loads the intent's "url" extra.
 */
package com.melralin.ui.activities;

import android.os.Bundle;

import com.melralin.bali.ui.main.base.WatchedActivity;
import com.melralin.ui.BbmWebView;

public class AppWebViewActivity extends WatchedActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BbmWebView webView = new BbmWebView(this);
        webView.setFeature(140, true);
        webView.addSupportedScheme("bbm");
        webView.addSupportedScheme("bbmi");
        webView.addSupportedScheme("pin");
        webView.addSupportedScheme("http");
        webView.addSupportedScheme("https");
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
