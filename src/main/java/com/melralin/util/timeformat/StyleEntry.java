/*
 * One rule of a DateFormatStyle: a threshold on elapsed milliseconds, the refresh period used
 * while the rule applies, and the formatter to call. sortKey turns the threshold into the bound
 * that format compares against and works out midnight-relative bounds on each call; compareTo
 * orders entries by that bound.
 */
package com.melralin.util.timeformat;

import java.util.Calendar;

public final class StyleEntry implements Comparable
{
    private long threshold;
    public long period;
    public FormatStrategy formatter;
    private static long todayStart;
    
    @Override
    public final int compareTo(final Object o) {
        final StyleEntry other = (StyleEntry)o;
        final long sortKey = this.sortKey();
        final long sortKey2 = other.sortKey();
        if (sortKey < sortKey2) {
            return -1;
        }
        if (sortKey > sortKey2) {
            return 1;
        }
        return 0;
    }
    
    public StyleEntry(final long threshold, final long period, final FormatStrategy formatter) {
        this.threshold = threshold;
        this.period = period;
        this.formatter = formatter;
    }
    
    // Thresholds -99 and -98 stand for the time since midnight today and since midnight yesterday.
    public final long sortKey() {
        if (this.threshold != -99L && this.threshold != -98L) {
            return this.threshold;
        }
        final long timeInMillis = System.currentTimeMillis();
        // todayStart is static and shared by all entries. It starts at 0, so the first call
        // recomputes it, and it is recomputed again whenever more than 24 hours have passed since
        // it.
        long sinceMidnight = timeInMillis - StyleEntry.todayStart;
        if (sinceMidnight > 86400000L) {
            final Calendar instance = Calendar.getInstance();
            final long timeInMillis2 = instance.getTimeInMillis();
            // Setting HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND to 0 gives local midnight of the
            // current day.
            instance.set(11, 0);
            instance.set(12, 0);
            instance.set(13, 0);
            instance.set(14, 0);
            StyleEntry.todayStart = instance.getTimeInMillis();
            sinceMidnight = timeInMillis2 - StyleEntry.todayStart;
        }
        // E.g. at 14:30, -99 yields 52200000 and -98 yields 52200000 + 86400000 = 138600000.
        return sinceMidnight + ((this.threshold == -98L) ? 86400000 : 0);
    }
    
    static {
        StyleEntry.todayStart = 0L;
    }
}
