/*
 * Finishes the browser client's activity when run. It is posted with a delay after an external
 * link opens.
 */
package com.melralin.ui.activities;

final class FinishActivityRunnable implements Runnable
{
	final BrowserWebViewClient client;

	FinishActivityRunnable(BrowserWebViewClient paramClient)
	{
		this.client = paramClient;
	}

	public final void run()
	{
		this.client.activity.finish();
	}
}
