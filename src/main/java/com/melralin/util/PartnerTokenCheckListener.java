/*
 * Protocol listener that waits for a checkPartnerTokenResponse and publishes its valid flag to the
 * callback as "true" or "false". Once a response with a valid field is handled, it removes itself
 * from the connection, even if parsing fails. A response without that field sets null and leaves
 * the listener registered.
 */
package com.melralin.util;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;

import org.json.JSONException;
import org.json.JSONObject;

/*package*/final class PartnerTokenCheckListener implements Listener
{
	final ObservableValue<String> callback;

	PartnerTokenCheckListener(final ObservableValue<String> callback)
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
		if (message.key.equals("checkPartnerTokenResponse"))
		{
			JSONObject responseObj = message.body;

			if (responseObj.has("valid"))
			{
				Boolean validToken;
				try
				{
					validToken = responseObj.getBoolean("valid");

					callback.setValue(validToken.toString());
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
				callback.setValue(null);
			}
		}
	}
}
