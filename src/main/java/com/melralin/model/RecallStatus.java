/*
 * Recall states of a message with text labels. parse is case-sensitive and turns any other text,
 * or null, into Unspecified.
 */
package com.melralin.model;

public enum RecallStatus {
	Pending("Pending"),
	Failed("Failed"),
	Recalled("Recalled"),
	Unspecified("");
		
	private final String label;
		
	private RecallStatus(String label) {
		this.label = label;
	}
		
	/**
	 * Message2.fromJson passes the current label as the fallback, so a missing "recallStatus" key
	 * maps back to the same constant.
	 */
	public static RecallStatus parse(String label) {
		final String PENDING = Pending.toString();
		final String FAILED = Failed.toString();
		final String RECALLED = Recalled.toString();

		RecallStatus result;
		if (PENDING.equals(label)) {
			result = Pending;
		} else if (FAILED.equals(label)) {
			result = Failed;
		} else if (RECALLED.equals(label)) {
			result = Recalled;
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
