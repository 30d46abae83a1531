/*
 * Protocol listener that waits for a generatePartnerTokenResponse and publishes its token to the
 * callback as a string. It removes itself from the connection after handling a response that has a
 * token, even if reading fails. A response without a token sets "" and leaves the listener
 * registered.
 */
package com.melralin.util;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;

import org.json.JSONException;
import org.json.JSONObject;

/*package*/final class PartnerTokenGenerateListener implements Listener
{
	final ObservableValue<String> callback;

	PartnerTokenGenerateListener(final ObservableValue<String> callback)
	{
		this.callback = callback;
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

			if (responseObj.has("token"))
			{
				String partnerToken;
				try
				{
					partnerToken = responseObj.get("token").toString();
					callback.setValue(partnerToken);

				}
				catch (JSONException e)
				{
					BbmLog.logError(e);
				}
				finally
				{
					Alaskaki.getAdsModel().connection.removeListener(
							this);
				}
			}
			else
			{
				callback.setValue("");
			}
		}
	}
}
