/*
 * Picks a formatter for a timestamp from an ordered list of rules keyed on elapsed time and
 * reports when the text next needs recomputing. Each static factory builds its rule list once and
 * caches the style, so callers always get the same instance, and TimeKey's identity comparison
 * relies on that. format uses the first rule whose sort key is above the elapsed time and
 * otherwise falls back to the full-date formatter, in which case no refresh delay is set. The
 * formatter instances are lazily created statics shared across styles.
 */
package com.melralin.util.timeformat;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class DateFormatStyle
{
    private final FormatStrategy fallback;
    private final List<StyleEntry> rules;
    private static DateFormatStyle relativeStyle;
    private static DateFormatStyle timeOnlyStyle;
    private static DateFormatStyle unusedStyle;
    private static DateFormatStyle todayYesterdayStyle;
    private static DateFormatStyle weekStyle;
    private static DateFormatStyle brirotoStyle;
    private static DateFormatStyle dateTimeStyle;
    protected static FormatStrategy minutesAgoFormatter;
    protected static FormatStrategy timeFormatter;
    /**
     * Lazily creates the single TimeOnlyFormatter shared by relative, timeOnly and week.
     */
    private static FormatStrategy getTimeFormatter() {
        if (DateFormatStyle.timeFormatter == null) {
            DateFormatStyle.timeFormatter = (FormatStrategy)new TimeOnlyFormatter();
        }
        return DateFormatStyle.timeFormatter;
    }
    protected static FormatStrategy todayFormatter;
    protected static FormatStrategy yesterdayFormatter;
    protected static FormatStrategy dateTimeFormatter;
    /**
     * Lazily creates the DateTimeFormatter shared by relative, week and dateTime.
     */
    private static FormatStrategy getDateTimeFormatter() {
        if (DateFormatStyle.dateTimeFormatter == null) {
            DateFormatStyle.dateTimeFormatter = (FormatStrategy)new DateTimeFormatter();
        }
        return DateFormatStyle.dateTimeFormatter;
    }
    protected static FormatStrategy dateFormatter;
    protected static FormatStrategy brirotoFormatter;
    
    private DateFormatStyle(final List<StyleEntry> rules) {
        if (DateFormatStyle.dateFormatter == null) {
            DateFormatStyle.dateFormatter = (FormatStrategy)new FullDateFormatter();
        }
        this.fallback = DateFormatStyle.dateFormatter;
        this.rules = rules;
    }
    
    public static DateFormatStyle relative() {
        if (DateFormatStyle.relativeStyle == null) {
            final ArrayList list = new ArrayList();
            if (DateFormatStyle.minutesAgoFormatter == null) {
                DateFormatStyle.minutesAgoFormatter = (FormatStrategy)new MinutesAgoFormatter();
            }
            // Under an hour gives minutes-ago text refreshed each minute, then time of day for
            // moments since today's midnight, then date and time refreshed daily up to 7 days;
            // anything older falls back to the full date with no refresh.
            list.add(new StyleEntry(3600000L, 60000L, DateFormatStyle.minutesAgoFormatter));
            list.add(new StyleEntry(-99L, 3600000L, getTimeFormatter()));
            list.add(new StyleEntry(604800000L, 86400000L, getDateTimeFormatter()));
            DateFormatStyle.relativeStyle = new DateFormatStyle(list);
        }
        return DateFormatStyle.relativeStyle;
    }
    
    public static DateFormatStyle timeOnly() {
        if (DateFormatStyle.timeOnlyStyle == null) {
            final ArrayList list = new ArrayList();
            // A single rule shows the time of day for anything since today's midnight and
            // refreshes hourly; earlier moments get the full date.
            list.add(new StyleEntry(-99L, 3600000L, getTimeFormatter()));
            DateFormatStyle.timeOnlyStyle = new DateFormatStyle(list);
        }
        return DateFormatStyle.timeOnlyStyle;
    }
    
    public static DateFormatStyle todayYesterday() {
        if (DateFormatStyle.todayYesterdayStyle == null) {
            final ArrayList list = new ArrayList();
            if (DateFormatStyle.todayFormatter == null) {
                DateFormatStyle.todayFormatter = (FormatStrategy)new TodayFormatter();
            }
            // Elapsed time within today selects the today-at text, and up to one day more selects
            // yesterday-at; anything earlier falls back. Both rules refresh hourly.
            list.add(new StyleEntry(-99L, 3600000L, DateFormatStyle.todayFormatter));
            if (DateFormatStyle.yesterdayFormatter == null) {
                DateFormatStyle.yesterdayFormatter = (FormatStrategy)new YesterdayFormatter();
            }
            list.add(new StyleEntry(-98L, 3600000L, DateFormatStyle.yesterdayFormatter));
            DateFormatStyle.todayYesterdayStyle = new DateFormatStyle(list);
        }
        return DateFormatStyle.todayYesterdayStyle;
    }
    
    public static DateFormatStyle week() {
        if (DateFormatStyle.weekStyle == null) {
            final ArrayList list = new ArrayList();
            list.add(new StyleEntry(-99L, 3600000L, getTimeFormatter()));
            list.add(new StyleEntry(604800000L, 86400000L, getDateTimeFormatter()));
            DateFormatStyle.weekStyle = new DateFormatStyle(list);
        }
        return DateFormatStyle.weekStyle;
    }
    
    public static DateFormatStyle briroto() {
        if (DateFormatStyle.brirotoStyle == null) {
            final ArrayList list = new ArrayList();
            if (DateFormatStyle.brirotoFormatter == null) {
                DateFormatStyle.brirotoFormatter = (FormatStrategy)new BrirotoDurationFormatter();
            }
            // Future moments give negative elapsed values, so they always match this rule and
            // refresh each minute; past moments under 7 days also match and read as expired.
            list.add(new StyleEntry(604800000L, 60000L, DateFormatStyle.brirotoFormatter));
            DateFormatStyle.brirotoStyle = new DateFormatStyle(list);
        }
        return DateFormatStyle.brirotoStyle;
    }
    
    /**
     * Always the full date.
     */
    public static DateFormatStyle date() {
        if (DateFormatStyle.unusedStyle == null) {
            // With no rules, format goes straight to the fallback and never sets a refresh delay.
            DateFormatStyle.unusedStyle = new DateFormatStyle(new ArrayList());
        }
        return DateFormatStyle.unusedStyle;
    }

    /**
     * Always the date with the time.
     */
    public static DateFormatStyle dateTime() {
        if (DateFormatStyle.dateTimeStyle == null) {
            final ArrayList list = new ArrayList();
            // Only an elapsed of exactly Long.MAX_VALUE reaches the fallback, so this rule applies
            // to practically any input.
            list.add(new StyleEntry(Long.MAX_VALUE, 86400000L, getDateTimeFormatter()));
            DateFormatStyle.dateTimeStyle = new DateFormatStyle(list);
        }
        return DateFormatStyle.dateTimeStyle;
    }

    public final FormatResult format(final Context context, final long time, final long now) {
        final FormatResult formatResult = new FormatResult();
        // Positive for past moments, negative for future ones.
        final long elapsed = now - time;
        int index;
        // Steps past every rule whose sort key is at or below elapsed and stops at the first one
        // above it.
        for (index = 0; index < this.rules.size() && elapsed >= this.rules.get(index).sortKey(); ++index) {}
        if (index == this.rules.size()) {
            formatResult.text = this.fallback.format(context, time, elapsed);
        }
        else {
            formatResult.text = this.rules.get(index).formatter.format(context, time, elapsed);
            // Time until elapsed next reaches a multiple of the period; e.g. elapsed 90000 with a
            // 60000 period gives 60000 - 30000 = 30000 ms, and 300000 gives a full 60000.
            formatResult.nextUpdateDelay = this.rules.get(index).period - Math.abs(elapsed) % this.rules.get(index).period;
        }
        return formatResult;
    }
    
    static {
        DateFormatStyle.relativeStyle = null;
        DateFormatStyle.timeOnlyStyle = null;
        DateFormatStyle.unusedStyle = null;
        DateFormatStyle.todayYesterdayStyle = null;
        DateFormatStyle.weekStyle = null;
        DateFormatStyle.brirotoStyle = null;
    }
}
