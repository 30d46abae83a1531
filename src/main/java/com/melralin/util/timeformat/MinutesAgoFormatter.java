/*
 * Relative text from elapsed milliseconds, truncated to whole minutes: 59 s or a future moment
 * gives just now, 90 s gives one minute ago, and 300 s gives the minutes-ago form with 5.
 */
package com.melralin.util.timeformat;

import android.content.Context;

import com.melralin.R;

final class MinutesAgoFormatter implements FormatStrategy
{
    @Override
    public final String format(final Context context, final long time, final long elapsed) {
        final int minutes = (int)(elapsed / 60000L);
        if (minutes <= 0) {
            return context.getString(R.string.timestamp_format_just_now);
        }
        if (minutes == 1) {
            return context.getString(R.string.timestamp_format_one_minute_ago);
        }
        return context.getString(R.string.timestamp_format_minutes_ago, new Object[] { minutes });
    }
}
