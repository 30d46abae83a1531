package com.melralin.util;

import android.content.Context;
import android.text.format.DateUtils;

import com.melralin.util.timeformat.DateFormatStyle;
import com.melralin.util.timeformat.DateFormatter;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Thin wrappers that pick a DateFormatStyle for the shared DateFormatter.
 */
public final class DateFormatHelper {

    /**
     * Formats a timestamp in the "date" style.
     *
     * @param context context
     * @param timestamp timestamp in millis
     * @return formatted timestamp
     */
    public static String formatDate(final Context context, final long timestamp) {
        final DateFormatStyle dtfStyle = DateFormatStyle.date();
        return DateFormatter.getInstance().format(context, timestamp, dtfStyle);
    }

    /**
     * Formats a timestamp in the "datetime" style.
     *
     * @param context context
     * @param timestamp timestamp in millis
     * @return formatted timestamp
     */
    public static String formatDateTime(final Context context, final long timestamp) {
        final DateFormatStyle dtfStyle = DateFormatStyle.dateTime();
        return DateFormatter.getInstance().format(context, timestamp, dtfStyle);
    }

    /**
     * Formats a timestamp in the "time" style.
     *
     * @param context context
     * @param timestamp timestamp in millis
     * @return formatted timestamp
     */
    public static String formatTime(final Context context, final long timestamp) {
        final DateFormatStyle dtfStyle = DateFormatStyle.timeOnly();
        return DateFormatter.getInstance().format(context, timestamp, dtfStyle);
    }

    /**
     * Formats a timestamp in the "relative" style.
     *
     * @param context context
     * @param timestamp timestamp in millis
     * @return formatted timestamp
     */
    public static String formatRelativeTime(final Context context, final long timestamp) {
        final DateFormatStyle dtfStyle = DateFormatStyle.relative();
        return DateFormatter.getInstance().format(context, timestamp, dtfStyle);
    }

    /**
     * Utility to format a timespan as a date/time range.
     *
     * Shows date and time with an abbreviated month, without noon/midnight words
     *
     * @param context context
     * @param fromTime timespan start
     * @param toTime timespan end
     * @return formatted timestamp
     */
    public static String formatDateRange(final Context context, final long fromTime, final long toTime) {
        // Noon and midnight are printed as clock times rather than words. Otherwise the flags are
        // the same as in formatDateRangeShort.
        final int flags = DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_NO_MIDNIGHT | DateUtils.FORMAT_NO_NOON
                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME;
        return DateUtilsCompat.formatDateRangeWithFlags(context, fromTime, toTime, flags);
    }

    /**
     * Utility to format a timespan as a date/time range.
     *
     * Shows date and time with an abbreviated month
     *
     * @param context context
     * @param fromTime timespan start
     * @param toTime timespan end
     * @return formatted timestamp
     */
    public static String formatDateRangeShort(final Context context, final long fromTime, final long toTime) {
        // Unlike formatDateRange, the NO_NOON and NO_MIDNIGHT flags are absent, so the platform
        // may use words for those times.
        final int flags = DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME;
        return DateUtilsCompat.formatDateRangeWithFlags(context, fromTime, toTime, flags);
    }

    /**
     * Returns today's local date at midnight GMT as timestamp in millis
     *
     * @return today's date at midnight as timestamp in millis
     */
    public static long getTodayMidnightMillis() {
        // The calendar day is read in the device time zone and then placed at 00:00:00.000 GMT. At
        // 23:30 in UTC-5, local day D is used even though GMT is already on day D+1.
        final Calendar todayCal = Calendar.getInstance();
        final Calendar startOfDayCal = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
        startOfDayCal.set(todayCal.get(Calendar.YEAR), todayCal.get(Calendar.MONTH), todayCal.get(Calendar.DAY_OF_MONTH),
                0, 0, 0);
        // The six-argument set leaves milliseconds untouched, so they are cleared here. Otherwise
        // the current millisecond would remain in the result.
        startOfDayCal.set(Calendar.MILLISECOND, 0);
        return startOfDayCal.getTimeInMillis();
    }
}
