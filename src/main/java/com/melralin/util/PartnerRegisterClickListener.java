/*
 * Positive-button handler of the registration dialog. On click it packs the partner app, its
 * invoke URL, the BBM ID and the app context into a Map, posts the Map to a new InvokeHandler and
 * cancels the dialog. The Map keys must match the ones InvokeHandler reads.
 */
package com.melralin.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.melralin.model.BotInfo;

import java.util.HashMap;
import java.util.Map;

/*package*/final class PartnerRegisterClickListener implements DialogInterface.OnClickListener
{
	final Context context;
	final BotInfo partnerApp;
	final String bbmId;
	final String appContext;

	PartnerRegisterClickListener(final Context context, final BotInfo partnerApp, final String bbmId, final String appContext)
	{
		this.context = context;
		this.partnerApp = partnerApp;
		this.bbmId = bbmId;
		this.appContext = appContext;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int id)
	{
		// pass the registration details on to the handler
		final Handler handler = new InvokeHandler(this);
		final Message msg = handler.obtainMessage();
		final Map<String, Object> invoke = new HashMap<String, Object>();
		invoke.put("partnerApp", partnerApp);
		invoke.put("invokeUrl", partnerApp.invokeUrl);
		invoke.put("bbmId", bbmId);
		invoke.put("appContext", appContext);
		msg.obj = invoke;
		// Posting defers token registration until after this click returns, on the looper of the
		// creating thread.
		handler.sendMessage(msg);

		// dismiss the dialog
		dialog.cancel();
	}
}
