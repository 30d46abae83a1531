/*
 * Waits for the group conversation list to load, then either reports a duplicate or asks the group
 * service to start a new conversation. checkDone returns false while the query is pending. A
 * conversation matching both group URI and name shows a toast and finishes. Otherwise a
 * GroupAddListener keyed by a fresh cookie is registered, and a GroupConversationStart carrying
 * that cookie is sent.
 */
package com.melralin.util;

import android.app.Activity;
import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.group.Conversation;
import com.melralin.group.GroupConversationStart;
import com.melralin.group.GroupRepository;
import com.melralin.group.GroupService;

import java.util.List;

public final class CreateGroupTask extends ConditionMonitor
{
	private final GroupRepository store = Alaskaki.getPresenceModel();
	private final Activity activity;
	private final String groupUri;
	private final String groupName;
	
	public CreateGroupTask(final Activity activity, final String groupUri, final String groupName)
	{
		this.activity = activity;
		this.groupUri = groupUri;
		this.groupName = groupName;
	}

	@Override
	protected final boolean checkDone() throws ObservableException
	{
		final ObservableListValue<Conversation> cv = store.queryGroupConversations();
		List<Conversation> conversations = null;
		if (!cv.isPending())
		{
			conversations = cv.get2();
			for (Conversation conversation : conversations)
			{
				if (TextUtils.equals(conversation.groupUri, groupUri)
						&& TextUtils.equals(groupName, conversation.name))
				{
					CommonUtils.showToast(activity,
							activity.getString(R.string.group_chat_exists));
					return true;
				}
			}

			// the cookie lets the listener recognise the reply to this request
			final String cookie = Alaskaki.getAdsModel().nextId() + "#"
					+ System.currentTimeMillis();
			// Registered before the send so the listener is already in place when a listAdd reply
			// with this cookie comes back.
			store.connection.addListener(new GroupAddListener(activity, cookie));
			((GroupService) Alaskaki.getPresenceModel())
					.send(new GroupConversationStart(groupUri, groupName).withCookie(cookie));
			// Counts only requests that were actually sent, because the duplicate branch returns
			// before this line.
			Alaskaki.getEventTracker().startGroupChats++;
			return true;
		}
		return false;
	}

}
