/*
 * Links a user uri to a conversation uri as a list item whose key joins both, plus a TriState
 * status. fromJson updates only the two uris, and copy duplicates the item through the private
 * constructor.
 */
package com.melralin.model;

import org.json.JSONObject;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.TriState;

public class ConversationRef implements ListItem {
	public ConversationRef() {}
	
	private ConversationRef(final ConversationRef from) {
		this.conversationUri = from.conversationUri;
		this.userUri = from.userUri;
		this.status = from.status;
	}

	public String conversationUri = "";
	public String userUri = "";
	public TriState status = TriState.MAYBE;


	/**
	 * Joins the two uris with a vertical bar, user first. userUri "u1" and conversationUri "c9"
	 * give "u1|c9", and two empty uris give "|".
	 */
	@Override
	public final String getKey() {
		return this.userUri + "|" + this.conversationUri;
	}

	/**
	 * A key that is missing or JSON null keeps the current uri, and status is never read from
	 * data.
	 */
	@Override
	public final void fromJson(final JSONObject data) {
		this.conversationUri = data.optString("conversationUri", this.conversationUri);
		this.userUri = data.optString("userUri", this.userUri);
	}

	@Override
	public final ListItem copy() {
		return new ConversationRef(this);
	}

	@Override
	public final void setState(TriState state) {
		this.status = state;
	}

	@Override
	public final TriState getState() {
		return this.status;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.conversationUri == null) ? 0 : this.conversationUri.hashCode());
		result = prime * result + ((this.userUri == null) ? 0 : this.userUri.hashCode());
		result = prime * result + ((this.status == null) ? 0 : this.status.hashCode());
		return result;
	}

	/**
	 * status is part of both equals and hashCode, so the same pair of uris in two different states
	 * does not compare equal.
	 */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (this.getClass() != obj.getClass()) {
			return false;
		}
		final ConversationRef other = (ConversationRef) obj;
		if (this.conversationUri == null) {
			if (other.conversationUri != null) {
				return false;
			}
		} else if (!this.conversationUri.equals(other.conversationUri)) {
			return false;
		}
		if (this.userUri == null) {
			if (other.userUri != null) {
				return false;
			}
		} else if (!this.userUri.equals(other.userUri)) {
			return false;
		}
		if (!this.status.equals(other.status)) {
			return false;
		}
		return true;
	}
}
