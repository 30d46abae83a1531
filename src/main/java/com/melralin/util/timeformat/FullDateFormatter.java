/*
 * Fallback date text: moments more than 365 days old (31536000000 ms) use one DateUtilsCompat flag
 * set, and newer ones use another.
 */
package com.melralin.util.timeformat;

import android.content.Context;

import com.melralin.util.DateUtilsCompat;

final class FullDateFormatter implements FormatStrategy
{
    @Override
    public final String format(final Context context, final long time, final long elapsed) {
        if (elapsed > 31536000000L) {
            return DateUtilsCompat.formatDateWithFlags(context, time, 65556);
        }
        return DateUtilsCompat.formatDateWithFlags(context, time, 65560);
    }
}
