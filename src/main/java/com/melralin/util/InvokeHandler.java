/*
 * Receives the registration details posted by PartnerRegisterClickListener and starts token
 * generation for the partner app. It first adds a PartnerTokenInvokeListener to the message store
 * and then asks the ads model to generate a partner token, so the listener is in place before any
 * response arrives. That listener later opens the partner app with the token.
 */
package com.melralin.util;

import android.os.Handler;
import android.os.Message;

import com.melralin.Alaskaki;
import com.melralin.model.BotInfo;
import com.melralin.model.MessageFactory;
import java.util.Map;

/*package*/final class InvokeHandler extends Handler
{
	/**
	 * Passed on to PartnerTokenInvokeListener, which uses it to reach the dialog's context when
	 * starting the invoke activity.
	 */
	final PartnerRegisterClickListener listener;

	InvokeHandler(final PartnerRegisterClickListener listener)
	{
		this.listener = listener;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(final Message msg)
	{
		// Messages without a Map payload are ignored; the keys read below must match the ones
		// PartnerRegisterClickListener puts.
		if (msg != null && msg.obj instanceof Map)
		{
			final Map<String, Object> obj = (Map<String, Object>) msg.obj;

			final BotInfo thePartnerApp = (BotInfo) obj.get("partnerApp");
			final String theInvokeUrl = (String) obj.get("invokeUrl");
			final String bbmId = (String) obj.get("bbmId");
			final String appContext = (String) obj.get("appContext");

			// add a listener for the new token / registration token response
			Alaskaki.getMessageStore().addListener(new PartnerTokenInvokeListener(this, theInvokeUrl, bbmId, appContext, thePartnerApp));

			// send message for new token generation or retrieval of registration token
			Alaskaki.getAdsModel().register(MessageFactory.generatePartnerToken(thePartnerApp.appId));
		}
	}
}
