/*
 * Holds one message as a list item keyed by conversation and message id together: its text,
 * sender, media references, enum-typed state and type fields, and three nested JSON objects.
 * fromJson overlays a JSONObject onto the current values, mapping labels through each enum's
 * fromLabel and merging nested objects with JsonUtil.mergeJson. copy shares the nested objects
 * with its source. equals and hashCode compare the JSON fields through JsonUtil helpers and
 * include status.
 */
package com.melralin.group;

import org.json.JSONObject;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.JsonUtil;
import com.melralin.util.TriState;

public class Message2 implements ListItem {
	public String conversationUri;
	public boolean incoming;
	public String body;
	public String messageId;
	public String messageKey;
	public String pictureUri;
	public JSONObject quote;
	public String senderUri;
	public JSONObject sharedUrl;
	public MessageState state;
	public String stickerId;
	public SystemMessageType systemType;
	public long timestamp;
	public MessageType2 type;
	public JSONObject update;

	public TriState status;

	/**
	 * systemType starts as Expired, not Unspecified, so a message read from JSON without a
	 * systemType key reports Expired.
	 */
	public Message2() {
		conversationUri = "";
		incoming = false;
		body = "";
		messageId = "";
		messageKey = "";
		pictureUri = "";
		quote = new JSONObject();
		senderUri = "";
		sharedUrl = new JSONObject();
		state = MessageState.Available;
		stickerId = "";
		systemType = SystemMessageType.Expired;
		timestamp = 0;
		type = MessageType2.Unknown;
		update = new JSONObject();

		status = TriState.MAYBE;
	}

	private Message2(final Message2 other) {
		conversationUri = other.conversationUri;
		incoming = other.incoming;
		body = other.body;
		messageId = other.messageId;
		messageKey = other.messageKey;
		pictureUri = other.pictureUri;
		// The nested JSONObjects are shared with the source, not cloned, so editing one in place
		// shows through the copy as well.
		quote = other.quote;
		senderUri = other.senderUri;
		sharedUrl = other.sharedUrl;
		state = other.state;
		stickerId = other.stickerId;
		systemType = other.systemType;
		timestamp = other.timestamp;
		type = other.type;
		update = other.update;

		status = other.status;
	}

	@Override
	public final String getKey() {
		// Joins the two ids with a pipe: conversationUri "c1" and messageId "7" give "c1|7". The
		// same message id in two conversations therefore yields distinct keys.
		return conversationUri + "|" + messageId;
	}

	@Override
	public final void fromJson(final JSONObject json) {
		// The JSON key conv feeds conversationUri and message feeds body. Each optString default
		// is the current value, so absent keys change nothing.
		conversationUri = json.optString("conv", conversationUri);
		incoming = json.optBoolean("incoming", incoming);
		body = json.optString("message", body);
		messageId = json.optString("messageId", messageId);
		messageKey = json.optString("messageKey", messageKey);
		pictureUri = json.optString("pictureUri", pictureUri);
		// optJSONObject yields null for a missing or non-object value, so in those cases mergeJson
		// receives null as its first argument.
		quote = JsonUtil.mergeJson(json.optJSONObject("quote"), quote);
		senderUri = json.optString("senderUri", senderUri);
		sharedUrl = JsonUtil.mergeJson(json.optJSONObject("sharedUrl"), sharedUrl);
		// Using the current label as the default keeps the state when the key is absent; an
		// unknown label becomes Unspecified.
		state = MessageState.fromLabel(json.optString("state", state.toString()));
		stickerId = json.optString("stickerId", stickerId);
		systemType = SystemMessageType.fromLabel(json.optString("systemType", systemType.toString()));
		if (json.has("timestamp")) {
			final String str = json.optString("timestamp", "");
			// An empty string gives 0. A non-numeric one throws NumberFormatException, leaving
			// type and update unread.
			timestamp = str.isEmpty() ? 0 : Long.parseLong(str);
		}
		// Unknown labels map to Unspecified, which is a different constant from the Unknown
		// default.
		type = MessageType2.fromLabel(json.optString("type", type.toString()));
		update = JsonUtil.mergeJson(json.optJSONObject("update"), update);
	}

	@Override
	public final ListItem copy() {
		return new Message2(this);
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
		result = prime * result + ((conversationUri == null) ? 0 : conversationUri.hashCode());
		result = prime * result + (incoming ? 1231 : 1237);
		result = prime * result + ((body == null) ? 0 : body.hashCode());
		result = prime * result + ((messageId == null) ? 0 : messageId.hashCode());
		result = prime * result + ((messageKey == null) ? 0 : messageKey.hashCode());
		result = prime * result + ((pictureUri == null) ? 0 : pictureUri.hashCode());
		// JSONObject does not override hashCode or equals, so the nested objects are hashed and
		// compared through JsonUtil rather than by identity.
		result = prime * result + ((quote == null) ? 0 : JsonUtil.jsonHashCode(quote));
		result = prime * result + ((senderUri == null) ? 0 : senderUri.hashCode());
		result = prime * result + ((sharedUrl == null) ? 0 : JsonUtil.jsonHashCode(sharedUrl));
		result = prime * result + ((state == null) ? 0 : state.hashCode());
		result = prime * result + ((stickerId == null) ? 0 : stickerId.hashCode());
		result = prime * result + ((systemType == null) ? 0 : systemType.hashCode());
		// The (int) cast keeps only the low 32 bits of the timestamp.
		result = prime * result + (int) timestamp;
		result = prime * result + ((type == null) ? 0 : type.hashCode());
		result = prime * result + ((update == null) ? 0 : JsonUtil.jsonHashCode(update));
		result = prime * result + ((status == null) ? 0 : status.hashCode());
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		// status counts toward equality, so two messages with the same data but different TriState
		// values are unequal.
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		final Message2 other = (Message2) obj;
		if (conversationUri == null) {
			if (other.conversationUri != null) return false;
		} else if (!conversationUri.equals(other.conversationUri)) return false;
		if (incoming != other.incoming) return false;
		if (body == null) {
			if (other.body != null) return false;
		} else if (!body.equals(other.body)) return false;
		if (messageId == null) {
			if (other.messageId != null) return false;
		} else if (!messageId.equals(other.messageId)) return false;
		if (messageKey == null) {
			if (other.messageKey != null) return false;
		} else if (!messageKey.equals(other.messageKey)) return false;
		if (pictureUri == null) {
			if (other.pictureUri != null) return false;
		} else if (!pictureUri.equals(other.pictureUri)) return false;
		if (quote == null) {
			if (other.quote != null) return false;
		} else if (!JsonUtil.jsonEquals(quote, other.quote)) return false;
		if (senderUri == null) {
			if (other.senderUri != null) return false;
		} else if (!senderUri.equals(other.senderUri)) return false;
		if (sharedUrl == null) {
			if (other.sharedUrl != null) return false;
		} else if (!JsonUtil.jsonEquals(sharedUrl, other.sharedUrl)) return false;
		if (state == null) {
			if (other.state != null) return false;
		} else if (!state.equals(other.state)) return false;
		if (stickerId == null) {
			if (other.stickerId != null) return false;
		} else if (!stickerId.equals(other.stickerId)) return false;
		if (systemType == null) {
			if (other.systemType != null) return false;
		} else if (!systemType.equals(other.systemType)) return false;
		if (timestamp != other.timestamp) return false;
		if (type == null) {
			if (other.type != null) return false;
		} else if (!type.equals(other.type)) return false;
		if (update == null) {
			if (other.update != null) return false;
		} else if (!JsonUtil.jsonEquals(update, other.update)) return false;
		if (!status.equals(other.status)) return false;
		return true;
	}
}
