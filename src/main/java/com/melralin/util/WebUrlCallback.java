/*
 * Passes a value received from the web view, cast to String, with its owner to
 * AdWebView.onVideoReadyResult.
 */
package com.melralin.util;

import android.webkit.ValueCallback;

final class WebUrlCallback implements ValueCallback
{
	final AdWebView owner;

	WebUrlCallback(final AdWebView owner)
	{
		this.owner = owner;
	}

	public final void onReceiveValue(final Object o)
	{
		AdWebView.onVideoReadyResult(this.owner, (String)o);
	}
}
