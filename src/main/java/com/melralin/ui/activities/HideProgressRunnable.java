package com.melralin.ui.activities;

import android.view.View;

 final class HideProgressRunnable implements Runnable
{
	final BrowserWebViewClient client;

	HideProgressRunnable(BrowserWebViewClient paramClient)
	{
		this.client = paramClient;
	}

	/**
	 * Runs 200 ms after a page finishes. GONE also frees the bar's layout space.
	 */
	public final void run()
	{
		((BrowserActivity) this.client.activity).progressBar.setVisibility(View.GONE);
	}
}
