/*
 * Message states parsed from and printed as labels; null or any unmatched text, the empty
 * Unspecified label included, parses to Unspecified.
 */
package com.melralin.group;

public enum MessageState {
	Available("Available"),
	Recalled("Recalled"),
	Deleted("Deleted"),
	Unspecified("");

	private final String label;

	MessageState(final String str) {
		label = str;
	}

	public static MessageState fromLabel(final String str) {
		return ("Available".equals(str)) ? Available :
			("Recalled".equals(str)) ? Recalled :
			("Deleted".equals(str)) ? Deleted : Unspecified;
	}

	@Override
	public final String toString() {
		return label;
	}
}
