/*
 * Sends every link the WebView would follow to BrowserActivity.openUrl, and shows a progress bar
 * found in container while a page loads.
 */
package com.melralin.ui.dateofbirth;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melralin.R;
import com.melralin.ui.BbmWebView;
import com.melralin.ui.activities.BrowserActivity;

public final class ProgressWebViewClient extends WebViewClient {
   final Context context;
   final BbmWebView webView;
   final View container;

   public ProgressWebViewClient(Context context, BbmWebView webView, View container) {
      super();
      this.context = context;
      this.webView = webView;
      this.container = container;
   }

   /**
    * Returning true stops the WebView from loading the link itself.
    */
   public final boolean shouldOverrideUrlLoading(WebView view, String uri) {
      super.shouldOverrideUrlLoading(view, uri);
      BrowserActivity.openUrl(uri, this.context);
      return true;
   }

   /**
    * When a page finishes, the web view is shown and the progress bar hidden; onPageStarted shows
    * the bar again for the next page.
    */
   public final void onPageFinished(WebView view, String str) {
      super.onPageFinished(view, str);
      this.webView.setVisibility(View.VISIBLE);
      this.container.findViewById(R.id.system_message_progressbar).setVisibility(View.GONE);
   }

   public final void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      this.container.findViewById(R.id.system_message_progressbar).setVisibility(View.VISIBLE);
   }
}
