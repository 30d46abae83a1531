/*
 * Watches every URL the login WebView requests or navigates to. It strips the query, records the
 * URL in the activity's cookieTracker, and checks it with handleRedirectUrl. Navigations to one
 * fixed host are sent to an external viewer instead. Load errors and SSL errors end the challenge
 * with 50012. After each page finishes, two scripts report back through HTMLOUT: whether content
 * is present, and the markup for error checks.
 */
package com.garrobex.ids;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient that tracks the login pages, detects the redirect URI and
 * uses javascript to obtain info from the pages.
 */
class LoginWebViewClient extends WebViewClient {
	final LoginActivity activity;
	final String redirectUri;

	LoginWebViewClient(LoginActivity activity, String redirectUri) {
		this.activity = activity;
		this.redirectUri = redirectUri;
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		String uri = (url.indexOf("?") != -1) ? url.substring(0,url.indexOf("?")) : url;
		Ln.d("Intercept? " + uri);
		activity.cookieTracker.trackUrl(uri);

		// Read the display name from the page.
		activity.runOnUiThread(new JsDisplayNameRunnable(this));
		// Check whether the redirect URI has been reached.
		activity.handleRedirectUrl(redirectUri, url);
		// null lets the WebView load the resource itself.
		return null;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		String uri = (url.indexOf("?") != -1) ? url.substring(0,url.indexOf("?")) : url;
		Ln.d("Override? " + uri);
		activity.cookieTracker.trackUrl(uri);

		boolean handled;
		Uri u = Uri.parse(url);
		String host = u.getHost();

		// Anchored match, so only that exact host goes external.
		if (host != null && host.matches("^www\\.blackberry\\.com$")){
			Ln.d("Override - Opening the URL in external browser");
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, u);
				activity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Ln.w(e, "Override - Exception during opening external browser - ActivityNotFoundException");
			}
			// true even when no app could open the link, so the WebView never loads it.
			handled = true;
		} else {
			// false lets the WebView keep loading any non-redirect URL.
			handled = activity.handleRedirectUrl(redirectUri, url);
		}
		
		return handled;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	    String uri = (failingUrl.indexOf("?") != -1) ? failingUrl.substring(0,failingUrl.indexOf("?")) : failingUrl;
		Ln.w("onReceivedError errorCode=%d description=%s failingUrl=%s pageTitle=%s",
                errorCode, description, uri, view.getTitle());

		activity.finishWithResult(50012, description, true);
	}


	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

		Ln.e("LoginActivity onReceivedSslError Request id = %d, SSL error code = %d page = %s", activity.requestId.getRequestId(),
				error.getPrimaryError(), view.getTitle());

		Ln.e("LoginActivity - Recevied SSL error on " + view.getTitle());

		// The primary SSL error code goes into the info text. The challenge always ends here.
		activity.finishWithResult(50012,
				"LoginActivity SSL Error code = " + error.getPrimaryError(), true);
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		Ln.i("LoginActivity - onPageFinished - pageTitle = %s: ", view.getTitle());
		// pageDone is called only when an element with id 'content' exists. The second script
		// sends the full markup to pageDoneErrorCheck.
		activity.webView.loadUrl("javascript:( function () { if( document.getElementById('content') != null) window.HTMLOUT.pageDone();} ) ()");
		activity.webView.loadUrl("javascript:( function () { var markup = document.documentElement.innerHTML; window.HTMLOUT.pageDoneErrorCheck(markup);} ) ()");
	}

}
