/*
 * Time-of-day text for the moment from DateUtilsCompat; the elapsed value is ignored.
 */
package com.melralin.util.timeformat;

import android.content.Context;

import com.melralin.util.DateUtilsCompat;

final class TimeOnlyFormatter implements FormatStrategy
{
    @Override
    public final String format(final Context context, final long time, final long elapsed) {
        return DateUtilsCompat.formatDateWithFlags(context, time, 257);
    }
}
