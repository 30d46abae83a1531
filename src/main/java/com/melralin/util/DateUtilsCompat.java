package com.melralin.util;

import android.content.Context;
import android.text.format.DateUtils;

/**
 * Compatibility wrapper around the android date utils class.
 */
public final class DateUtilsCompat extends DateUtils {

    /**
     * Returns a string describing the specified date.
     * 
     * @param context the context to use to format the date
     * @param time the date to format
     * @param flags the formatting flags
     * @return the formatted date
     */
    public static String formatDateWithFlags(final Context context, final long time, final int flags) {
        // API 18 and later use the platform formatter, and earlier releases use
        // LegacyDateFormatter with the same arguments. Passing the same start and end formats a
        // single instant.
        if (CommonUtils.isSdk18OrLater()) {
            return DateUtils.formatDateRange(context, time, time, flags);
        }
        return LegacyDateFormatter.formatDateRange(context, time, time, flags);
    }

    /**
     * Returns a string describing the specified date range.
     * 
     * @param context the context to use to format the range
     * @param startTime the start of the date range
     * @param endTime the end of the date range
     * @param flags the formatting flags
     * @return a string contained the formatted date/time range
     */
    public static String formatDateRangeWithFlags(final Context context, final long startTime, final long endTime,
            final int flags) {
        if (CommonUtils.isSdk18OrLater()) {
            return DateUtils.formatDateRange(context, startTime, endTime, flags);
        }
        return LegacyDateFormatter.formatDateRange(context, startTime, endTime, flags);
    }

    // Determines whether the given date is YESTERDAY
    public static boolean isYesterday(final long when) {
        // Moving the time forward one day and asking isToday makes the check relative to the
        // device's current local day.
        return DateUtils.isToday(when + DateUtils.DAY_IN_MILLIS);
    }
}
