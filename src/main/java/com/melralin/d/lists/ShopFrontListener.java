/*
 * Waits for a virtualGoodsContent message carrying its cookie. On success it loads the JSON file
 * named by the message's path and publishes it on the target, and on failure it publishes an empty
 * JSON object. After handling a matching message it removes itself from the session.
 */
package com.melralin.d.lists;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;
import com.melralin.util.FileUtils;
import com.melralin.util.MutableValue;
import com.google.common.base.Optional;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShopFrontListener implements Listener
{
	final String cookie;
	final MutableValue<Optional<JSONObject>> target;

	public ShopFrontListener(final String cookie,
			final MutableValue<Optional<JSONObject>> target)
	{
		this.cookie = cookie;
		this.target = target;
	}

	@Override
	public void onMessage(final ProtocolMessage message)
	{
		try
		{
			// body.get throws JSONException when cookie is missing, which lands in the catch and
			// publishes an empty object.
			if ("virtualGoodsContent".equals(message.key)
					&& this.cookie.equals(message.body.get("cookie")))
			{
				final JSONObject body = message.body;
				final String result = body.optString("result", "");
				if ("Success".equals(result))
				{
					final Object type = body.get("type");
					// A successful message of another type, or a file read that returns null,
					// leaves the target unchanged.
					if ("ShopFront".equals(type))
					{
						final String path = body
								.getString("path");
						final JSONObject value = FileUtils
								.readJsonFile(path);
						if (value != null)
						{
							this.target.setValue(Optional
									.of(value));
						}
					}
				}
				else
				{
					BbmLog.logWarning("Failed ShopFront fetching: "
							+ result);
					this.target.setValue(Optional.of(new JSONObject()));
				}
				Alaskaki.getAdsModel().manager.session
						.removeListener(this);
			}

		}
		catch (final JSONException ex)
		{
			BbmLog.logError(ex);
			this.target.setValue(Optional.of(new JSONObject()));
		}
	}

	@Override
	public void onDisconnected()
	{
	}
}
