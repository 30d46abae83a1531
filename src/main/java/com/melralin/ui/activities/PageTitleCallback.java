/*
 * Takes the result of a JavaScript evaluation in the browser and shows it as the toolbar title.
 * The page URL becomes the subtitle unless pendingFlag is set.
 */
package com.melralin.ui.activities;

import android.text.TextUtils;
import android.webkit.ValueCallback;

final class PageTitleCallback implements ValueCallback
{
	final BrowserActivity activity;

	PageTitleCallback(BrowserActivity paramBrowserActivity)
	{
		this.activity = paramBrowserActivity;
	}

	public final void onReceiveValue(Object paramObject)
	{
		String str = (String) paramObject;
		// Values of two characters or fewer are ignored.
		if ((this.activity.webView != null) && (!TextUtils.isEmpty(str)) && (str.length() > 2))
		{
			// strip the surrounding quotes of the evaluated value
			if ((str.startsWith("\"")) && (str.endsWith("\"")))
			{
				// For "Home" with its quotes, subSequence(1, length - 1) leaves Home.
				str = str.subSequence(1, -1 + str.length()).toString();
			}

			// Title and subtitle change only when the new title differs from the current one.
			if ((this.activity.toolbar != null) && (!str.equals(this.activity.toolbar.getTitle())))
			{
				this.activity.toolbar.setTitle(str);
				if (!this.activity.pendingFlag)
					this.activity.toolbar.setSubtitle(this.activity.webView.getUrl());
			}
		}
	}
}
