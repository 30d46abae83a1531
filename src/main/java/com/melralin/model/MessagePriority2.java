/*
 * Message priority levels with text labels. parse maps "None" and "High" back to their constants,
 * and any other text, null included, to Unspecified.
 */
package com.melralin.model;

public enum MessagePriority2 {
	None("None"),
	High("High"),
	Unspecified("");
	
	private final String label;
	
	private MessagePriority2(String label) {
		this.label = label;
	}
	
	public static MessagePriority2 parse(String label) {
		final String NONE = None.toString();
		final String HIGH = High.toString();

		MessagePriority2 result;
		if (NONE.equals(label)) {
			result = None;
		} else if (HIGH.equals(label)) {
			result = High;
		} else {
			result = Unspecified;
		}
		return result;
	}

	@Override
	public final String toString() {
		return this.label;
	}
}
