/*
 * Lists the free/busy values for a calendar event, each with the exact label used in JSON;
 * toString returns that label and fromLabel maps it back.
 */
package com.melralin.group;

public enum CalendarFreeBusyStatus {
	Free("Free"),
	Tentative("Tentative"),
	Busy("Busy"),
	OutOfOffice("OutOfOffice"),
	Unspecified("");

	private final String label;

	private CalendarFreeBusyStatus(String label) {
		this.label = label;
	}

	@Override
	public final String toString() {
		return label;
	}

	/**
	 * Matches are exact and case-sensitive; null, the empty string or any other text gives
	 * Unspecified.
	 */
	public static CalendarFreeBusyStatus fromLabel(String value) {
		if ("Free".equals(value)) return Free;
		if ("Tentative".equals(value)) return Tentative;
		if ("Busy".equals(value)) return Busy;
		if ("OutOfOffice".equals(value)) return OutOfOffice;
		return Unspecified;
	}
}
