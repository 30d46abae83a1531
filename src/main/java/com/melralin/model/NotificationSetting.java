/*
 * Maps the strings Default, Enabled and Disabled to constants and back through toString. Any other
 * input, null included, becomes Unspecified, whose text is empty.
 */
package com.melralin.model;

public enum NotificationSetting {
	Default ("Default"),
	Enabled ("Enabled"),
	Disabled ("Disabled"),
	Unspecified ("");

	public static NotificationSetting fromString(final String str) {
		return "Default".equals(str) ? Default : ("Enabled".equals(str) ? Enabled : ("Disabled".equals(str) ? Disabled : Unspecified));
	}

	private final String v;

	private NotificationSetting(final String v) {
		this.v = v;
	}
	
	@Override
	public final String toString() {
		return this.v;
	}
}
