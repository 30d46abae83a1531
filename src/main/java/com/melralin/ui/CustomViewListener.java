/*
 * Receives the full-screen custom view that web content shows and hides, as forwarded by
 * BbmWebChromeClient.
 */
package com.melralin.ui;

import android.view.View;
import android.webkit.WebChromeClient;

public interface CustomViewListener {
    void showCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback);
    void hideCustomView();
}
