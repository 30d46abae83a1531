/*
 * Routes JavaScript alerts from an ad web view: a name=value message is dispatched by name, with
 * its value, to a static AdWebView handler, and anything else is logged as an error.
 */
package com.melralin.util;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.melralin.AppLog;

final class VideoAdWebChromeClient extends WebChromeClient {
	final AdWebView owner;
    VideoAdWebChromeClient(AdWebView adWebView) {
		this.owner = adWebView;
	}

	@Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // A null message becomes empty; a value with another '=' splits into more than two parts
        // and falls through to the error log.
        String[] strArrMessageSplit = StringUtils.nullToEmpty(message).split("=");
        if(strArrMessageSplit.length == 2 && strArrMessageSplit[0].equals("isVideoError")) {
        	AdWebView.onVideoErrorResult(owner, strArrMessageSplit[1]);
        }else if(strArrMessageSplit.length == 2 && strArrMessageSplit[0].equals("isVideoReady_ResumeCallback")) {
        	AdWebView.onVideoReadyCheckResult(owner, strArrMessageSplit[1]);
        }else if(strArrMessageSplit.length == 2 && strArrMessageSplit[0].equals("isVideoReady_CheckCallback")) {
        	AdWebView.onVideoReadyResult(owner, strArrMessageSplit[1]);
        }else {
            AppLog.logError("AdWebView - Unexpected javascript return value " + message);
        }
        // Confirming and returning true marks the alert handled, so no dialog is shown.
        result.confirm();
        return true;
    }
}
