/*
 * Reads the total PSS, private dirty and shared dirty figures from a Debug.MemoryInfo through
 * reflection. initMethods looks up the three Method handles on the first getter call and caches
 * them in static fields. Each getter then invokes its handle on the given info. A missing method
 * or a failed call yields 0, and call failures are logged.
 */
package com.briroto.android.hal;

import android.os.Debug;

import com.briroto.android.core.Logger2;

import java.lang.reflect.Method;

public final class DebugMemoryStats
{
    // Flag to track initialization of methods
    private static boolean initialized = false;

    // Methods
    private static Method totalPrivateDirtyMethod = null;
    private static Method totalPssMethod = null;
    private static Method totalSharedDirtyMethod = null;


    private static void initMethods()
    {
        if (!initialized)
        {
            // The flag is set before the lookups, so a method that is not found is never searched
            // for again and its handle stays null.
            initialized = true;

            try
            {
                totalPrivateDirtyMethod = Debug.MemoryInfo.class.getMethod("getTotalPrivateDirty");
            }
            catch (Throwable t)
            {
            }

            try
            {
                totalPssMethod = Debug.MemoryInfo.class.getMethod("getTotalPss");
            }
            catch (Throwable t)
            {
            }

            try
            {
                totalSharedDirtyMethod = Debug.MemoryInfo.class.getMethod("getTotalSharedDirty");
            }
            catch (Throwable t)
            {
            }
        }
    }


    public static int getTotalPss(Debug.MemoryInfo info)
    {
        // 0 is what the caller gets when the handle is null or the invocation throws.
        int res = 0;
        initMethods();

        if (null != totalPssMethod)
        {
            try
            {
                // invoke returns a boxed Integer, which the cast unboxes; a null info makes invoke
                // throw, and the catch turns that into 0.
                res = (Integer)totalPssMethod.invoke(info);
            }
            catch (Throwable t)
            {
                Logger2.logException(t, false);
            }
        }

        return res;
    }

    public static int getTotalPrivateDirty(Debug.MemoryInfo info)
    {
        int res = 0;
        initMethods();

        if (null != totalPrivateDirtyMethod)
        {
            try
            {
                res = (Integer)totalPrivateDirtyMethod.invoke(info);
            }
            catch (Throwable t)
            {
                Logger2.logException(t, false);
            }
        }

        return res;
    }

    public static int getTotalSharedDirty(Debug.MemoryInfo info)
    {
        int res = 0;
        initMethods();

        if (null != totalSharedDirtyMethod)
        {
            try
            {
                res = (Integer)totalSharedDirtyMethod.invoke(info);
            }
            catch (Throwable t)
            {
                Logger2.logException(t, false);
            }
        }

        return res;
    }
}
