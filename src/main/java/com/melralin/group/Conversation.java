/*
 * Holds one conversation's settings and latest-message summary as a list item keyed by uri.
 * fromJson overlays a JSONObject onto the current values, and each absent key leaves its field as
 * it was. The typing list is rebuilt whenever its key appears, and expiry labels go through
 * MessageExpiry.fromLabel. copy produces a shallow duplicate, and equals and hashCode compare
 * every field including status.
 */
package com.melralin.group;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.TriState;

public class Conversation implements ListItem {
	public boolean canDelete;
	public boolean defaultConversation;
	public boolean generalDiscussion;
	/**
	 * Strings read from the groupConversationStartedTyping array, one per entry, in array order.
	 */
	public List<String> startedTyping;
	public String groupUri;
	public boolean updated;
	/**
	 * fromJson calls toString on this field to get its default, so it must not be null when
	 * fromJson runs. fromLabel itself never returns null.
	 */
	public MessageExpiry keepMessagesFor;
	public String latestChatId;
	public String latestMessage;
	public String latestMessageId;
	public long latestTimestamp;
	public String name;
	public long numMessages;
	public boolean protectedMessageExpiryIsActive;
	public String uri;

	public TriState status;

	public Conversation() {
		canDelete = false;
		defaultConversation = false;
		generalDiscussion = false;
		startedTyping = Collections.emptyList();
		groupUri = "";
		updated = false;
		keepMessagesFor = MessageExpiry.Unspecified;
		latestChatId = "";
		latestMessage = "";
		latestMessageId = "";
		latestTimestamp = 0L;
		name = "";
		numMessages = 0L;
		protectedMessageExpiryIsActive = false;
		uri = "";

		status = TriState.MAYBE;
	}

	private Conversation(final Conversation other) {
		canDelete = other.canDelete;
		defaultConversation = other.defaultConversation;
		generalDiscussion = other.generalDiscussion;
		// The list is shared with the source, not copied. fromJson swaps in a fresh list rather
		// than editing it, but a caller that mutates startedTyping in place changes both objects.
		startedTyping = other.startedTyping;
		groupUri = other.groupUri;
		updated = other.updated;
		keepMessagesFor = other.keepMessagesFor;
		latestChatId = other.latestChatId;
		latestMessage = other.latestMessage;
		latestMessageId = other.latestMessageId;
		latestTimestamp = other.latestTimestamp;
		name = other.name;
		numMessages = other.numMessages;
		protectedMessageExpiryIsActive = other.protectedMessageExpiryIsActive;
		uri = other.uri;

		status = other.status;
	}

	@Override
	public final String getKey() {
		return uri;
	}

	@Override
	public final void fromJson(final JSONObject json) {
		canDelete = json.optBoolean("canDelete", canDelete);
		defaultConversation = json.optBoolean("defaultConversation", defaultConversation);
		generalDiscussion = json.optBoolean("generalDiscussion", generalDiscussion);
		// The key being present clears the list even when its value is null or not an array; the
		// fresh list is filled only when optJSONArray returns an array.
		if (json.has("groupConversationStartedTyping")) {
			// A new list is needed because the starting Collections.emptyList() rejects add with
			// UnsupportedOperationException. Replacing the list also leaves copies that share the
			// old one untouched.
			startedTyping = new ArrayList<>();
			final JSONArray arr = json.optJSONArray("groupConversationStartedTyping");
			if (arr != null) {
				for (int i = 0; i < arr.length(); i++) {
					// optString stores each entry as text, so a numeric entry ends up as its
					// string form.
					startedTyping.add(arr.optString(i));
				}
			}
		}
		groupUri = json.optString("groupUri", groupUri);
		updated = json.optBoolean("isUpdated", updated);
		// Passing the current label as the default maps a missing key back to the same value:
		// _1Week gives "1 week", which returns _1Week. An unrecognised label such as "5 days"
		// becomes Unspecified.
		keepMessagesFor = MessageExpiry.fromLabel(json.optString("keepMessagesFor", keepMessagesFor.toString()));
		latestChatId = json.optString("latestChatId", latestChatId);
		latestMessage = json.optString("latestMessage", latestMessage);
		latestMessageId = json.optString("latestMessageId", latestMessageId);
		if (json.has("latestTimestamp")) {
			final String str = json.optString("latestTimestamp", "");
			// Empty text gives 0. Non-numeric text throws NumberFormatException and stops the
			// merge, so the fields read after this one keep their old values.
			latestTimestamp = str.isEmpty() ? 0 : Long.parseLong(str);
		}
		name = json.optString("name", name);
		if (json.has("numMessages")) {
			final String str = json.optString("numMessages", "");
			numMessages = str.isEmpty() ? 0 : Long.parseLong(str);
		}
		protectedMessageExpiryIsActive = json.optBoolean("protectedMessageExpiryIsActive", protectedMessageExpiryIsActive);
		uri = json.optString("uri", uri);
	}

	@Override
	public final ListItem copy() {
		return new Conversation(this);
	}

	@Override
	public final void setState(final TriState state) {
		status = state;
	}

	@Override
	public final TriState getState() {
		return status;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (canDelete ? 1231 : 1237);
		result = prime * result + (defaultConversation ? 1231 : 1237);
		result = prime * result + (generalDiscussion ? 1231 : 1237);
		result = prime * result + ((startedTyping == null) ? 0 : startedTyping.hashCode());
		result = prime * result + ((groupUri == null) ? 0 : groupUri.hashCode());
		result = prime * result + (updated ? 1231 : 1237);
		result = prime * result + ((keepMessagesFor == null) ? 0 : keepMessagesFor.hashCode());
		result = prime * result + ((latestChatId == null) ? 0 : latestChatId.hashCode());
		result = prime * result + ((latestMessage == null) ? 0 : latestMessage.hashCode());
		result = prime * result + ((latestMessageId == null) ? 0 : latestMessageId.hashCode());
		// The (int) cast keeps only the low 32 bits of the long counters; equal objects still hash
		// alike.
		result = prime * result + (int) latestTimestamp;
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + (int) numMessages;
		result = prime * result + (protectedMessageExpiryIsActive ? 1231 : 1237);
		result = prime * result + ((uri == null) ? 0 : uri.hashCode());
		// status counts toward both the hash and equality, so calling setState on a conversation
		// stored in a hash-based collection moves its hash.
		result = prime * result + ((status == null) ? 0 : status.hashCode());
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		final Conversation other = (Conversation) obj;
		if (canDelete != other.canDelete) return false;
		if (defaultConversation != other.defaultConversation) return false;
		if (generalDiscussion != other.generalDiscussion) return false;
		if (startedTyping == null) {
			if (other.startedTyping != null) return false;
		} else if (!startedTyping.equals(other.startedTyping)) return false;
		if (groupUri == null) {
			if (other.groupUri != null) return false;
		} else if (!groupUri.equals(other.groupUri)) return false;
		if (updated != other.updated) return false;
		if (keepMessagesFor == null) {
			if (other.keepMessagesFor != null) return false;
		} else if (!keepMessagesFor.equals(other.keepMessagesFor)) return false;
		if (latestChatId == null) {
			if (other.latestChatId != null) return false;
		} else if (!latestChatId.equals(other.latestChatId)) return false;
		if (latestMessage == null) {
			if (other.latestMessage != null) return false;
		} else if (!latestMessage.equals(other.latestMessage)) return false;
		if (latestMessageId == null) {
			if (other.latestMessageId != null) return false;
		} else if (!latestMessageId.equals(other.latestMessageId)) return false;
		if (latestTimestamp != other.latestTimestamp) return false;
		if (name == null) {
			if (other.name != null) return false;
		} else if (!name.equals(other.name)) return false;
		if (numMessages != other.numMessages) return false;
		if (protectedMessageExpiryIsActive != other.protectedMessageExpiryIsActive) return false;
		if (uri == null) {
			if (other.uri != null) return false;
		} else if (!uri.equals(other.uri)) return false;
		if (!status.equals(other.status)) return false;
		return true;
	}
}
