/*
 * Turns protocol list messages into notification tasks and keeps two maps keyed by URI: pending
 * tasks that are still loading, and notifications ready to show. onMessage creates one task per
 * unread group invitation (only while invites are enabled) or per updated group conversation,
 * registers it as pending and starts it. Each task later calls activate to promote itself or
 * dismiss to drop itself. onNotify stores a resource URI that isCurrentUser compares against,
 * which lets this class and the tasks suppress entries for that resource.
 */
package com.melralin.ui.notification;

import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.gcm.GcmUtil;
import com.melralin.group.Conversation;
import com.melralin.group.GroupInvitation;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;
import com.melralin.messages.ProtocolConnection;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GroupNotificationManager implements Listener, NotificationListener {

	/**
	 * Overwritten by each "global" listChange element. It starts false, so invitations are ignored
	 * until such a message arrives.
	 */
	private boolean invitesEnabled = false;

	private final Map<String, NotificationItem> notifications;
	final Map<String, NotificationItem> pendingNotifications;
	
	private String currentUserUri;
	
	public GroupNotificationManager(ProtocolConnection connection) {
		connection.addListener(this);
		
		this.notifications = new HashMap<>();
		this.pendingNotifications = new HashMap<>();
	}

	@Override
	public void onMessage(ProtocolMessage message) {
		JSONObject body;
		if (message.key.equals("listAdd")) {
			body = message.body;
			switch (body.optString("type")) {
			case "groupInvitation":
				JSONArray ar = body.optJSONArray("elements");
				for (int i=0;i<ar.length();++i) {
					JSONObject object = ar.optJSONObject(i);
					GroupInvitation invitation = new GroupInvitation();
					invitation.fromJson(object);
					String uri = invitation.invitationId;
					GroupInviteNotification task = new GroupInviteNotification(this, invitation);
					// Read invitations, and all invitations while invites are disabled, are
					// skipped; their task object is built but never started.
					if(invitation.isUnread) {
						if(invitesEnabled) {
							addPendingNotification(uri, task);
							task.start();
							GcmUtil.recordMessageReceived();
						}
					}
				}
			break;
			}
	    } else if (message.key.equals("listChange")) {
	    	body = message.body;
	        String type = body.optString("type");
	        if (type.equals("global")) {
	            JSONArray ar = body.optJSONArray("elements");
	            for (int i = 0; i < ar.length(); ++i) {
	                JSONObject object = ar.optJSONObject(i);
	                JSONObject value = object.optJSONObject("value");

	                // Each element overwrites the flag, so with several elements the last one's
	                // value wins. A missing "invites" key reads as false through optBoolean.
	                invitesEnabled = value.optBoolean("invites");
	            }
	        } else if(type.equals("groupConversation")) {
	        	JSONArray ar = body.optJSONArray("elements");
	        	for(int i = 0; i < ar.length(); ++i) {
	        		JSONObject object = ar.optJSONObject(i);
	        		Conversation conversation = new Conversation();
	        		conversation.fromJson(object);
	        		// Only conversations flagged updated with a nonzero latestTimestamp are
	        		// notified. start runs even when addPendingNotification declined the key;
	        		// activate then only refreshes an entry already shown under that key.
	        		if(conversation.updated && conversation.latestTimestamp != 0) {
	        			GroupNotification task = new GroupNotification(this, conversation);
		                addPendingNotification(conversation.uri, task);
		                task.start();
		                GcmUtil.recordMessageReceived();
	        		}
	        	}
	        }
	    }
	}

	@Override
	public void onDisconnected() {}

	@Override
	public Collection<NotificationItem> getNotifications() {
		// Returns the HashMap's live values view, so later activate, dismiss or clear calls show
		// through it.
		return this.notifications.values();
	}

	@Override
	public void onRefresh() {}

	@Override
	public void onCleared() {
		// Only shown notifications are cleared; pending tasks stay in their map and can still be
		// activated.
		this.notifications.clear();
	}
	
	@Override
	public void onNotify(String resourceUri) {
		currentUserUri = resourceUri;
	}

	/**
	 * A pending task moves to the shown map, replacing any earlier notification under the same
	 * key, and notifyChanged is called. A key that is only shown triggers refresh(true). An
	 * unknown key does nothing.
	 */
	final void activate(String key) {
		if (this.pendingNotifications.containsKey(key)) {
			final NotificationItem task = this.pendingNotifications.remove(key);
			this.notifications.put(key, task);

			Alaskaki.getNotificationManager().notifyChanged();
		} else if (this.notifications.containsKey(key)) {
			Alaskaki.getNotificationManager().refresh(true);
		}
	}
	
	public final void dismiss(String key) {
		this.pendingNotifications.remove(key);
		this.notifications.remove(key);
	}
	
	public final boolean isCurrentUser(final String uri) {
		// False when the stored URI is null or the argument is null or empty; otherwise this is an
		// exact string comparison.
		return currentUserUri != null && !TextUtils.isEmpty(uri) ? uri.equals(currentUserUri) : false;
	}
	
	private void addPendingNotification(String key, NotificationItem task) {
		// A task is registered only while notifications are enabled in settings and its key is not
		// the stored current URI.
		if(Alaskaki.getSettings().notificationsEnabled()
				&& !isCurrentUser(key)) {
			this.pendingNotifications.put(key, task);
		}
	}
}
