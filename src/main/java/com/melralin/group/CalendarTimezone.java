package com.melralin.group;

/**
 * The "timezone" field of a group calendar appointment. No label is known beyond the empty one, so
 * every value reads as Unspecified.
 */
public enum CalendarTimezone {
	Unspecified("");

	private final String label;

	private CalendarTimezone(String label) {
		this.label = label;
	}

	@Override
	public final String toString() {
		return label;
	}

	public static CalendarTimezone fromLabel(String value) {
		return Unspecified;
	}
}
