/*
 * Shows the time left until a future moment as hours and minutes, with separate texts for under a
 * minute and for a moment already reached.
 */
package com.melralin.util.timeformat;

import android.content.Context;

import com.melralin.R;

final class BrirotoDurationFormatter implements FormatStrategy
{
    @Override
    public final String format(final Context context, final long time, final long elapsed) {
        // Remaining time is the negated elapsed value, rounded up to whole minutes.
        final int minutes = (int)((elapsed * -1L + 60000L - 1L) / 60000L);
        final int hours = minutes / 60;
        final int remainingMinutes = minutes % 60;
        // E.g. elapsed -90000 rounds up to 2 minutes (0 h, 2 min), and -30000 rounds up to 1
        // minute and gets the under-a-minute text; 0 or any positive elapsed gives 0 or less and
        // the expired text.
        if (minutes <= 0) {
            return context.getString(R.string.briroto_expired);
        }
        if (elapsed > -60000L) {
            return context.getString(R.string.briroto_expires_in_less_than_a_minute);
        }
        return context.getString(R.string.briroto_duration_hourminutes, new Object[] { hours, remainingMinutes });
    }
}
