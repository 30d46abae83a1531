/*
 * Casts a value received from the web view to String and passes it, with its owning AdWebView, to
 * AdWebView.onVideoErrorResult.
 */
package com.melralin.util;

import android.webkit.ValueCallback;

public final class WebTitleCallback implements ValueCallback
{
	final AdWebView owner;

	public WebTitleCallback(final AdWebView owner)
	{
		this.owner = owner;
	}

	public final void onReceiveValue(final Object o)
	{
		AdWebView.onVideoErrorResult(this.owner, (String)o);
	}
}
