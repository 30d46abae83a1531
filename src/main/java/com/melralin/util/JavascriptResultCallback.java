package com.melralin.util;

import android.webkit.ValueCallback;

/**
 * A callback for receiving Javascript expression results from Android webviews.
 */
public final class JavascriptResultCallback implements ValueCallback<String>
{
	final AdWebView webView;

	/**
	 * Create a instance of this callback.
	 * <p>
	 *
	 * @param webView
	 *            the associated webview
	 */
	public JavascriptResultCallback(final AdWebView webView)
	{
		this.webView = webView;
	}

	/**
	 * Forwarded unchanged. WebView.evaluateJavascript delivers results JSON-encoded, so a string
	 * arrives quoted.
	 */
	@Override
	public final void onReceiveValue(final String result)
	{
		AdWebView.onVideoReadyResult(this.webView, result);
	}
}
