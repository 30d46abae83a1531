/*
 * Completes registration with a partner app once the server answers the token request sent by
 * InvokeHandler. On a generatePartnerTokenResponse with a token, it builds a registerResponse URI
 * and starts a VIEW activity for it through the dialog's context. For a trusted app not yet
 * registered, it then sends a list change that marks the app registered. The listener removes
 * itself from the connection after any such response, including on failure.
 */
package com.melralin.util;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;
import com.melralin.model.BotInfo;
import com.melralin.model.MessageFactory;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*package*/final class PartnerTokenInvokeListener implements Listener
{
	final InvokeHandler handler;
	final String invokeUrl;
	final String bbmId;
	final String appContext;
	final BotInfo partnerApp;

	PartnerTokenInvokeListener(final InvokeHandler handler, final String invokeUrl, final String bbmId, final String appContext, final BotInfo partnerApp)
	{
		this.handler = handler;
		this.invokeUrl = invokeUrl;
		this.bbmId = bbmId;
		this.appContext = appContext;
		this.partnerApp = partnerApp;
	}

	@Override
	public void onDisconnected()
	{
	}

	@Override
	public void onMessage(final ProtocolMessage message)
	{
		if (message.key.equals("generatePartnerTokenResponse"))
		{
			JSONObject responseObj = message.body;

			// A response without a token is ignored, so nothing is opened and the listener stays
			// registered.
			if (responseObj.has("token"))
			{
				String partnerToken;
				try
				{
					partnerToken = responseObj.get("token").toString();

					// invoke built URL with link
					final Intent invokeIntent = new Intent();
					invokeIntent.setAction(Intent.ACTION_VIEW);

					Uri.Builder builder = Uri.parse(invokeUrl).buildUpon();
					builder.appendPath("registerResponse");

					builder.appendQueryParameter("bbmId", bbmId);

					if (!TextUtils.isEmpty(appContext))
					{
						builder.appendQueryParameter("context", appContext);
					}

					builder.appendQueryParameter("token", partnerToken);
					String builtUri = builder.build().toString();

					invokeIntent.setData(Uri.parse(builtUri));

					// the built URI carries the partner token, so only the invoke URL is logged
					BbmLog.logDebug("Invoke TPA Uri: " + invokeUrl + " in " + PartnerAppUtil.class.getName());

					// If no app handles the URI, this throws ActivityNotFoundException, which is
					// caught below; the registered update is then skipped.
					this.handler.listener.context.startActivity(invokeIntent);

					// Let service know TPA has been registered
					if (partnerApp != null && partnerApp.trustLevel == TriState.YES && !partnerApp.isRegistered)
					{
						// The registered flag is reported only after the partner activity has
						// started.
						final JSONObject tempJsonObject = new JSONObject();

						List<JSONObject> tempList = new LinkedList<>();

						try
						{
							tempJsonObject.put("appId", partnerApp.appId);
							tempJsonObject.put("isRegistered", true);
							tempList.add(tempJsonObject);
							Alaskaki.getAdsModel().register(MessageFactory.requestListChange(tempList, "partnerApp"));
						}
						catch (JSONException e)
						{
							BbmLog.logError(e);
						}
					}
					else
					{
						BbmLog.logDebug("PartnerApp is null or isRegistered already set true");
					}
				}
				catch (JSONException e)
				{
					BbmLog.logError(e);
				}
				catch (ActivityNotFoundException e)
				{
					BbmLog.logInfo("Invoke TPA failed in " + PartnerAppUtil.class.getName());
					BbmLog.logError(e);
				}
				finally
				{
					// Runs after success or either caught failure, so a single token response ends
					// this listener.
					Alaskaki.getAdsModel().connection.removeListener(
							this);
				}
			}
		}
	}
}
