/*
 * Formats the date text from DateUtilsCompat, then a space, then the time text made with the same
 * flags TimeOnlyFormatter uses.
 */
package com.melralin.util.timeformat;

import android.content.Context;

import com.melralin.util.DateUtilsCompat;

final class DateTimeFormatter implements FormatStrategy
{
    @Override
    public final String format(final Context context, final long time, final long elapsed) {
        return DateUtilsCompat.formatDateWithFlags(context, time, 32770) + " " + DateUtilsCompat.formatDateWithFlags(context, time, 257);
    }
}
