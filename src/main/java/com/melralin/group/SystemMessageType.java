/*
 * System-message kinds keyed by label; fromLabel returns Unspecified for null or any text other
 * than Expired or Screencap.
 */
package com.melralin.group;

public enum SystemMessageType {
	Expired("Expired"),
	Screencap("Screencap"),
	Unspecified("");

	private final String label;

	SystemMessageType(final String str) {
		label = str;
	}

	public static SystemMessageType fromLabel(final String str) {
		return ("Expired".equals(str)) ? Expired :
			("Screencap".equals(str)) ? Screencap : Unspecified;
	}

	@Override
	public final String toString() {
		return label;
	}
}
