/*
 * Maps "Male" and "Female" to constants and back through toString. Anything else, null included,
 * gives Unspecified with empty text.
 */
package com.melralin.model;

public enum Gender {
	Male ("Male"),
	Female ("Female"),
	Unspecified ("");

	public static Gender fromString(final String str) {
		return "Male".equals(str) ? Male : (
			"Female".equals(str) ? Female : Unspecified
		);
	}

	private final String v;

	private Gender(final String v) {
		this.v = v;
	}
	
	@Override
	public final String toString() {
		return this.v;
	}
}
