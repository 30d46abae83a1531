/*
 * Hides the barcode activity's info text view when run. Because it touches a view, it must run on
 * the UI thread.
 */
package com.melralin.ui.activities;

import android.view.View;

final class HideViewRunnable implements Runnable
{
	final CaptureBarcodeActivity activity;

	HideViewRunnable(CaptureBarcodeActivity paramCaptureBarcodeActivity)
	{
		this.activity = paramCaptureBarcodeActivity;
	}

	public final void run()
	{
		this.activity.infoTextView.setVisibility(View.GONE);
	}
}
