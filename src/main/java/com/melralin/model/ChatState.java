/*
 * Enumerates the private chat states. Each constant carries the label that toString returns and
 * that fromLabel matches exactly and case-sensitively, so that JSON values from ConversationState
 * map back to the same constant.
 */
package com.melralin.model;

public enum ChatState {
	STATE_ESTABLISHED ("Established"),
	STATE_REQUESTED ("Requested"),
	STATE_STOPPED ("Stopped"),
	STATE_UNKNOWN ("Unknown");
	
	private final String label;
	
	private ChatState(String s) {
		this.label = s;
	}
	
	@Override
	public final String toString() {
		return this.label;
	}
	
	// Unrecognised labels are treated as stopped.
	public static ChatState fromLabel(String s) {
		for (ChatState st : ChatState.values()) {
			if (st.label.equals(s)) {
				return st;
			}
		}
		
		return STATE_STOPPED;
	}
}
