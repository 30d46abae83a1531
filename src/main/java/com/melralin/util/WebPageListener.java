/*
 * Callbacks from an AdWebView when its page loads or its video fails.
 */
package com.melralin.util;

interface WebPageListener
{
	void onPageLoaded(final AdWebView adWebView);

	void onVideoError(final AdWebView adWebView);
}
