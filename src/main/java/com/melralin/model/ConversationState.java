package com.melralin.model;

import org.json.JSONObject;

// Tracks the state of a private chat between two users.
public final class ConversationState {
	public ChatState state = ChatState.STATE_UNKNOWN;
	public StopReason stopReason = StopReason.STOP_REASON_UNKNOWN;
	
	public ConversationState() {
	}
	
	/**
	 * A missing "state" reads as an empty string and so maps to STATE_STOPPED. A missing
	 * "stopReason" maps to STOP_REASON_UNKNOWN.
	 */
	public ConversationState(JSONObject json) {
		this.state = ChatState.fromLabel(json.optString("state"));
		this.stopReason = StopReason.fromLabel(json.optString("stopReason"));
	}
}
