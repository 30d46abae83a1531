/*
 * Reads ActivityManager.MemoryInfo.totalMem through reflection, looking the field up once on the
 * first call and caching it in a static. A missing field or a failed read returns 0, and read
 * failures are logged.
 */
package com.briroto.android.hal;

import android.app.ActivityManager;

import com.briroto.android.core.Logger2;

import java.lang.reflect.Field;

public final class MemoryInfoReader
{
    // Flag to track initialization of fields
    private static boolean initialized = false;

    // Fields
    private static Field totalMemField = null;


    public static long getTotalMem(ActivityManager.MemoryInfo memoryInfo)
    {
        if (!initialized)
        {
            initialized = true;

            try
            {
                totalMemField = ActivityManager.MemoryInfo.class.getField("totalMem");
            }
            catch (Throwable t)
            {
            }
        }

        if (null != totalMemField)
        {
            try
            {
                // Field.get boxes the long as a Long, which the cast unboxes. A null memoryInfo
                // makes get throw, and the catch turns that into 0.
                return (Long) totalMemField.get(memoryInfo);
            }
            catch (Throwable t)
            {
                Logger2.logException(t, false);
            }
        }

        return 0;
    }
}
