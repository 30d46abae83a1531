/*
 * Watches the carrier billing WebView for the payment flow's redirects and failures. A redirect to
 * one fixed host ends the flow by passing the URL to the activity, and a confirmation page on the
 * payment host marks the payment confirmed. A load error reports an empty response URL, shows a
 * toast and records the error code for subscription analytics.
 */
package com.melralin.ui.activities;

import android.content.Context;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.telemetry.SubscriptionTracker;
import com.melralin.util.CommonUtils;

import java.net.URL;

 final class CarrierWebViewClient extends WebViewClient
{
	final CarrierBillingActivity activity;
	final android.support.v4.app.FragmentActivity context;

	CarrierWebViewClient(CarrierBillingActivity paramCarrierBillingActivity, android.support.v4.app.FragmentActivity paramv)
	{
		this.activity = paramCarrierBillingActivity;
		this.context = paramv;
	}

	public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
	{
		try
		{
			// The URL is lowercased only for host and path matching; handleResponseUrl gets the
			// original string. Any parsing failure is logged, and the WebView then loads the URL.
			URL localURL = new URL(paramString.toLowerCase());
			BbmLog.logInfo("Redirect URL from Bango: %s", new Object[] { localURL });

			if (localURL.getHost().equals("www.garrobex.com"))
			{
				CarrierBillingActivity.handleResponseUrl(this.activity, paramString);
				BbmLog.logDebug("CarrierBillingActivity:show result of url:" + localURL);
				return true;
			}

			// Confirmation does not intercept: the method still returns false and the page loads.
			if ((localURL.getHost().equals("payment.bango.net")) && (localURL.getPath().equals("/confirmation/")))
			{
				CarrierBillingActivity.onPaymentConfirmed();
			}
		}
		catch (Exception localException)
		{
			BbmLog.logError(localException);
		}
		return false;
	}

	public final void onPageFinished(WebView paramWebView, String paramString)
	{
		// Flushes WebView cookies to storage after each finished page.
		CookieSyncManager.getInstance().sync();
	}

	public final void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2)
	{
		// Passes an empty response URL to the activity on any load error.
		CarrierBillingActivity.handleResponseUrl(this.activity, "");
		CommonUtils.showToastWithDuration((Context) this.context, new StringBuilder().append("Error: ").append(paramString1).toString(), 0);
		SubscriptionTracker localAnalyticsEvent2 = Alaskaki.getEventTracker().getSubscriptionTracker();
		// A NullPointerException, such as from a null tracker, is logged instead of propagating.
		try
		{
			localAnalyticsEvent2.webViewError = paramInt;
		}
		catch (NullPointerException localNullPointerException)
		{
			BbmLog.logError(localNullPointerException);
		}
	}
}
