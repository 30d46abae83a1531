/*
 * Decides how a BbmWebView handles navigation. Empty URLs are swallowed, and URLs can be handed to
 * BrowserActivity. With the feature flag set, only URLs matching a supported scheme prefix go to
 * an external VIEW intent, and the web view stays on its page. With neither mode set, the WebView
 * loads the URL itself.
 */
package com.melralin.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melralin.BbmLog;
import com.melralin.ui.activities.BrowserActivity;

import java.util.Iterator;

final class BbmWebViewClient extends WebViewClient
{
    final BbmWebView webView;
    final Context context;

    BbmWebViewClient(BbmWebView webView, Context context) { this.webView = webView; this.context = context; }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean retVal;

        if (!TextUtils.isEmpty(url)) {
            BbmLog.logDebug("BbmWebView: Requested URL is: %s", url);

            Uri uri = Uri.parse(url);

            // Returning true means the WebView does not load the URL itself.
            if (this.webView.launchUrlAsIntent) {
                BrowserActivity.openUrl(url, this.context);
                retVal = true;
            } else {
                retVal = false;

                if (this.webView.featureFlag) {
                    Iterator result = this.webView.getSupportedSchemeList().iterator();
                    boolean supported = false;

                    while (result.hasNext()) {
                        String scheme = (String) result.next();
                        // Matching is a plain string prefix test against the whole URL.
                        if (url.startsWith(scheme)) {
                            supported = true;
                            break;
                        }

                        // This logs once for each non-matching scheme checked before a match, not
                        // once per URL.
                        BbmLog.logDebug("This URL is not supported by WebView");
                    }

                    if (supported) {
                        try {
                            view.getContext().startActivity(new Intent("android.intent.action.VIEW", uri));
                            BbmLog.logDebug("BbmWebView: open an intent android.intent.action.VIEWwith url:" + uri);
                        } catch (ActivityNotFoundException ex) {
                            BbmLog.logInfo(ex);
                        }
                    }

                    // In flag mode the URL is always consumed, even when no scheme matched.
                    retVal = true;
                }
            }
        } else {
            // Null or empty URLs are logged and consumed, so the WebView never tries to load them.
            BbmLog.logDebug("BbmWebView: url is not valid: %s", url);
            retVal = true;
        }

        return retVal;
    }
};
