/*
 * Gives each weekday its own bit, so a set of days fits in one int and can be rendered as
 * two-letter codes in Sunday-to-Saturday order.
 */
package com.melralin.group;

enum WeekDays {
	SUNDAY(1),
	MONDAY(2),
	TUESDAY(4),
	WEDNESDAY(8),
	THURSDAY(16),
	FRIDAY(32),
	SATURDAY(64);

	private final int bitmask;

	WeekDays(final int bitmask) {
		this.bitmask = bitmask;
	}

	public static final String toAbbreviations(final int set) {
		final StringBuilder builder = new StringBuilder();

		if ((SUNDAY.bitmask & set) != 0) builder.append("SU,");
		if ((MONDAY.bitmask & set) != 0) builder.append("MO,");
		if ((TUESDAY.bitmask & set) != 0) builder.append("TU,");
		if ((WEDNESDAY.bitmask & set) != 0) builder.append("WE,");
		if ((THURSDAY.bitmask & set) != 0) builder.append("TH,");
		if ((FRIDAY.bitmask & set) != 0) builder.append("FR,");
		if ((SATURDAY.bitmask & set) != 0) builder.append("SA,");

		final int len = builder.length();
		// Drops the trailing comma: 69 = 1|4|64 gives "SU,TU,SA". A set of 0, or one with only
		// bits above 64, gives "".
		return len > 0 ? builder.deleteCharAt(len - 1).toString() : "";
	}
}
