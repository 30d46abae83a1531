/*
 * Fills the yesterday-at string resource's placeholder with time text made with the same flags
 * TimeOnlyFormatter uses.
 */
package com.melralin.util.timeformat;

import android.content.Context;

import com.melralin.R;
import com.melralin.util.DateUtilsCompat;

final class YesterdayFormatter implements FormatStrategy
{
    @Override
    public final String format(final Context context, final long time, final long elapsed) {
        return String.format(context.getString(R.string.timestamp_format_yesterday_at), DateUtilsCompat.formatDateWithFlags(context, time, 257));
    }
}
