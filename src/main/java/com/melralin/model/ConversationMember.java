/*
 * Represents one user's membership in one conversation as a list item, keyed by the pair of URIs.
 * The constructor supplies defaults, fromJson overlays the keys that are present, and the state
 * text is converted to a MemberState through parse. The trust level is not in the JSON: setState
 * sets it, copy carries it over, and equals and hashCode include it.
 */
package com.melralin.model;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.TriState;
import org.json.JSONObject;

public class ConversationMember implements ListItem {
	
	public String conversationUri;
	public boolean isInitial;
	public MemberState state;
	public String userUri;
	public TriState trustLevel;
	
	public ConversationMember() {
		this.conversationUri = "";
		this.isInitial = false;
		this.state = MemberState.Unspecified;
		this.userUri = "";
		this.trustLevel = TriState.MAYBE;
	}
	
	private ConversationMember(ConversationMember other) {
		this.conversationUri = other.conversationUri;
		this.isInitial = other.isInitial;
		this.state = other.state;
		this.userUri = other.userUri;
		this.trustLevel = other.trustLevel;
	}

	// Key built from the conversation and the user
	@Override
	public final String getKey() {
		// For example, conversationUri "c1" and userUri "u7" give the key "c1|u7".
		return this.conversationUri + "|" + this.userUri;
	}

	@Override
	public final void fromJson(JSONObject json) {
		this.conversationUri = json.optString("conversationUri", this.conversationUri);
		this.isInitial = json.optBoolean("isInitial", this.isInitial);
		// The current state's label is the fallback, and parse maps it back to the same constant,
		// so a missing key keeps the state. An unknown or differently cased label such as "active"
		// becomes Unspecified.
		this.state = MemberState.parse(json.optString("state", this.state.toString()));
		this.userUri = json.optString("userUri", this.userUri);
	}

	@Override
	public final ListItem copy() {
		return new ConversationMember(this);
	}

	@Override
	public final void setState(TriState state) {
		this.trustLevel = state;
	}

	@Override
	public final TriState getState() {
		return this.trustLevel;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.conversationUri == null) ? 0 : this.conversationUri.hashCode());
		result = prime * result + (this.isInitial ? 1231 : 1237);
		result = prime * result + ((this.state == null) ? 0 : this.state.hashCode());
		result = prime * result + ((this.userUri == null) ? 0 : this.userUri.hashCode());
		result = prime * result + ((this.trustLevel == null) ? 0 : this.trustLevel.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		ConversationMember other = (ConversationMember)obj;
		if (this.conversationUri == null) {
			if (other.conversationUri != null) {
				return false;
			}
		} else if (!this.conversationUri.equals(other.conversationUri)) {
			return false;
		}
		if (this.isInitial != other.isInitial) {
			return false;
		}
		if (this.state == null) {
			if (other.state != null) {
				return false;
			}
		} else if (!this.state.equals(other.state)) {
			return false;
		}
		if (this.userUri == null) {
			if (other.userUri != null) {
				return false;
			}
		} else if (!this.userUri.equals(other.userUri)) {
			return false;
		}
		// The trust level is part of equality, so the same membership with a different trust state
		// compares unequal.
		if (!this.trustLevel.equals(other.trustLevel)) {
			return false;
		}
		return true;
	}

}
