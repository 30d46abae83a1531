/*
 * Turns a millisecond time into text; DateFormatStyle passes the elapsed milliseconds as the third
 * argument.
 */
package com.melralin.util.timeformat;

import android.content.Context;

public interface FormatStrategy
{
    String format(Context context, long utcTimeInMillis, long currentTime);
}
