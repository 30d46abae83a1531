/*
 * Extends the browser's WebView client so that a certificate error shows a dialog instead of
 * loading the page. The primary error code picks a localized message and a log line. The dialog's
 * single Go back button hands the handler to SslErrorDialogClickListener, which cancels the
 * request and finishes the activity.
 */
package com.melralin.ui.activities;

import android.app.AlertDialog;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.melralin.BbmLog;
import com.melralin.R;

final class BrowserSslErrorClient extends BrowserWebViewClient
{
	 /**
	  * Holds the same activity the superclass stores. SslErrorDialogClickListener reads it through
	  * this field to finish the activity.
	  */
	 final BrowserActivity activity2;

	BrowserSslErrorClient(BrowserActivity paramBrowserActivity)
	{
		super(paramBrowserActivity);
		this.activity2 = paramBrowserActivity;
	}

	public final void onReceivedSslError(WebView paramWebView, SslErrorHandler paramSslErrorHandler, SslError paramSslError)
	{
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.activity2);
		String str = "";
		// The cases follow the SslError constants: 0 not yet valid, 1 expired, 2 hostname
		// mismatch, 3 untrusted, 4 date invalid, 5 generic invalid. Any other code keeps the
		// message empty.
		switch (paramSslError.getPrimaryError())
		{
		case 0:
			str = this.activity2.getResources().getString(R.string.ssl_error_not_yet_valid);
			BbmLog.logError("WebView Ssl Certificate Error: SSL_NOTYETVALID", new Object[0]);
			break;
		case 1:
			str = this.activity2.getResources().getString(R.string.ssl_error_expired);
			BbmLog.logError("WebView Ssl Certificate Error: SSL_EXPIRED", new Object[0]);
			break;
		case 2:
			str = this.activity2.getResources().getString(R.string.ssl_error_id_mismatch);
			BbmLog.logError("WebView Ssl Certificate Error: SSL_IDMISMATCH", new Object[0]);
			break;
		case 3:
			str = this.activity2.getResources().getString(R.string.ssl_error_untrusted);
			BbmLog.logError("WebView Ssl Certificate Error: SSL_UNTRUSTED", new Object[0]);
			break;
		case 4:
			str = this.activity2.getResources().getString(R.string.ssl_error_date_invalid);
			BbmLog.logError("WebView Ssl Certificate Error: SSL_DATE_INVALID", new Object[0]);
			break;
		case 5:
			str = this.activity2.getResources().getString(R.string.ssl_error_invalid);
			BbmLog.logError("WebView Ssl Certificate Error: SSL_INVALID", new Object[0]);
			break;
		default:
			BbmLog.logError("WebView Ssl Certificate Error: Other", new Object[0]);
		}

		localBuilder.setTitle(this.activity2.getResources().getString(R.string.ssl_error_title));
		localBuilder.setMessage(str);
		// Neither proceed nor cancel is called here, so the request stays pending until the
		// button's listener cancels it.
		localBuilder.setPositiveButton(this.activity2.getResources().getString(R.string.go_back), new SslErrorDialogClickListener(this, paramSslErrorHandler));

		localBuilder.create().show();
	}
}
