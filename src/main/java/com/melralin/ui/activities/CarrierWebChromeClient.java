/*
 * Resizes the carrier billing window once its WebView reports full progress. At 100 the progress
 * indicator is hidden and the window height is set from the static resultHandled flag. After a
 * result the height is wrap content; before one it is 95% of the visible display frame.
 */
package com.melralin.ui.activities;

import android.graphics.Rect;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class CarrierWebChromeClient extends WebChromeClient
{
	final CarrierBillingActivity activity;

	CarrierWebChromeClient(CarrierBillingActivity paramCarrierBillingActivity)
	{
		this.activity = paramCarrierBillingActivity;
	}

	public final void onProgressChanged(WebView paramWebView, int paramInt)
	{
		CarrierBillingActivity localCarrierBillingActivity = this.activity;
		if (paramInt == 100)
		{
			CarrierBillingActivity.setProgressVisible(false);
			Window localWindow = localCarrierBillingActivity.getWindow();
			if (localWindow != null)
			{
				Rect localRect = new Rect();
				localWindow.getDecorView().getWindowVisibleDisplayFrame(localRect);
				WindowManager.LayoutParams localLayoutParams = localCarrierBillingActivity.getWindow().getAttributes();
				// -2 is WRAP_CONTENT. For a visible frame 1000 pixels tall, the unhandled case
				// gives (int)(0.95 * 1000) = 950.
				localLayoutParams.height = (CarrierBillingActivity.resultHandled ? -2 : (int) (0.95F * localRect.height()));
                localCarrierBillingActivity.getWindow().setAttributes(localLayoutParams);
                if (localCarrierBillingActivity.webView != null)
                {
                    // After a result the WebView is hidden and given height 0. Before one it is
                    // shown and sized to the same height as the window.
                    int i = CarrierBillingActivity.resultHandled ? View.GONE : View.VISIBLE;
                    localCarrierBillingActivity.webView.setVisibility(i);
                    if (CarrierBillingActivity.resultHandled)
						i = 0;
                    else
						i = localLayoutParams.height;

                    localCarrierBillingActivity.webView.getLayoutParams().height = i;
                }
            }
		}
		// The superclass call runs for every progress value, after any resizing.
		super.onProgressChanged(paramWebView, paramInt);
    }
}
