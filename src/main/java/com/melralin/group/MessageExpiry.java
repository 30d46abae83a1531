/*
 * Retention periods for kept messages, each paired with the label that fromLabel parses and
 * toString returns.
 */
package com.melralin.group;

import java.util.Hashtable;

public enum MessageExpiry {
	_1Day("1 day"),
	_2Days("2 days"),
	_3Days("3 days"),
	_1Week("1 week"),
	_2Weeks("2 weeks"),
	_3Weeks("3 weeks"),
	_1Month("1 month"),
	Forever("Forever"),
	Unspecified("");

	private static Hashtable<String, MessageExpiry> lookup = null;
	private final String label;

	MessageExpiry(final String str) {
		label = str;
	}

	public static MessageExpiry fromLabel(final String str) {
		// The table is built on the first call from every constant's label and reused by later
		// calls. A null or unmatched label returns Unspecified, while "1 week" gives _1Week.
		if (lookup == null) {
			final Hashtable<String, MessageExpiry> tmp = new Hashtable<>();
			for (final MessageExpiry var : MessageExpiry.values()) {
				tmp.put(var.label, var);
			}
			lookup = tmp;
		}
		MessageExpiry var = (str != null) ? lookup.get(str) : null;
		return (var != null) ? var : Unspecified;
	}

	@Override
	public final String toString() {
		return label;
	}
}
