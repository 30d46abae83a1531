/*
 * Per-listener record for ActivityMonitor: the update interval and the pending intent, which is
 * null while no update request is outstanding.
 */
package com.briroto.android.hal;

import android.app.PendingIntent;

/*package*/ final class AlarmEntry
{
    /*package*/ AlarmEntry()
    {
        intervalMillis = 0;
        pendingIntent = null;
    }

    public long intervalMillis;
    public PendingIntent pendingIntent;
}
