/*
 * Values held in Message2.confUserLeftReason, each with a text label. parse returns None or
 * ProtectionDisabled for their exact labels and Unspecified for anything else, null included.
 */
package com.melralin.model;

public enum UserLeftReason {
	None("None"),
	ProtectionDisabled("ProtectionDisabled"),
	Unspecified("");
		
	private final String label;
		
	private UserLeftReason(String label) {
		this.label = label;
	}
		
	public static UserLeftReason parse(String label) {
		final String NONE = None.toString();
		final String PROTECTION_DISABLED = ProtectionDisabled.toString();

		UserLeftReason result;
		if (NONE.equals(label)) {
			result = None;
		} else if (PROTECTION_DISABLED.equals(label)) {
			result = ProtectionDisabled;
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
