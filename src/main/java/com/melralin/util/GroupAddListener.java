/*
 * Listens for the listAdd reply to one CreateGroupTask request, matched by cookie, then removes
 * itself and opens the new conversation in its group.
 */
package com.melralin.util;

import android.app.Activity;
import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;

import org.json.JSONException;
import org.json.JSONObject;

final class GroupAddListener implements Listener
{
	private final Activity activity;
	private final String cookie;

	public GroupAddListener(final Activity activity, final String cookie)
	{
		this.activity = activity;
		this.cookie = cookie;
	}

	@Override
	public final void onMessage(final ProtocolMessage message)
	{
		// Messages with another key or cookie are ignored, so the listener stays registered until
		// its own reply arrives.
		if ("listAdd".equals(message.key))
		{
			final JSONObject o = message.body;
			try
			{
				if (o.has("cookie")
						&& TextUtils.equals(o.get("cookie").toString(), cookie))
				{
					Alaskaki.getPresenceModel().connection.removeListener(this);
					// The first entry of elements is taken as the new conversation. A missing
					// field throws JSONException, which is only logged because the listener is
					// already removed.
					final JSONObject conv = (JSONObject) o.getJSONArray("elements").get(0);
					final String convUri = conv.getString("uri");
					final String groupUri = conv.getString("groupUri");
					GroupHelper.openGroupConversation(activity, groupUri, convUri);
				}
			}
			catch (JSONException je)
			{
				BbmLog.logError(je);
			}
		}
	}

	@Override
	public final void onDisconnected()
	{
	}

}
