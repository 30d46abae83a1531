/*
 * Calls ActivityManager methods through reflection handles that initMethods looks up once and
 * caches in static fields. getProcessMemoryInfo returns null when its handle is missing or the
 * call fails. getMyMemoryState first tries the reflective call. If that call is unavailable or
 * throws, it scans the running processes for this process id instead.
 */
package com.briroto.android.hal;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.os.Debug;

import com.briroto.android.core.Logger2;

import java.lang.reflect.Method;
import java.util.List;

public final class MemoryReflection
{
    // Flag to track initialization of methods
    private static boolean initialized = false;

    // Methods
    private static Method getProcessMemoryInfoMethod = null;
    private static Method getMemoryClassMethod = null;
    private static Method getLargeMemoryClassMethod = null;
    private static Method getMyMemoryStateMethod = null;


    private static void initMethods()
    {
        if (!initialized)
        {
            // The flag is set before the four lookups, so each one is tried only once, and a
            // failed lookup leaves its handle null.
            initialized = true;

            try
            {
                getProcessMemoryInfoMethod = ActivityManager.class.getMethod("getProcessMemoryInfo", int[].class);
            }
            catch (Throwable t)
            {
            }

            try
            {
                getMemoryClassMethod = ActivityManager.class.getMethod("getMemoryClass");
            }
            catch (Throwable t)
            {
            }

            try
            {
                getLargeMemoryClassMethod = ActivityManager.class.getMethod("getLargeMemoryClass");
            }
            catch (Throwable t)
            {
            }

            try
            {
                getMyMemoryStateMethod = ActivityManager.class.getMethod("getMyMemoryState", RunningAppProcessInfo.class);
            }
            catch (Throwable t)
            {
            }
        }
    }


    public static Debug.MemoryInfo[] getProcessMemoryInfo(ActivityManager manager, int[] pids)
    {
        Debug.MemoryInfo[] res = null;

        initMethods();
        if (null != getProcessMemoryInfoMethod)
        {
            try
            {
                // An int[] is not an Object[], so varargs passes the pids array as the single
                // argument, which is what getProcessMemoryInfo takes.
                res = (Debug.MemoryInfo[])getProcessMemoryInfoMethod.invoke(manager, pids);
            }
            catch (Throwable t)
            {
                Logger2.logException(t, false);
            }
        }

        return res;
    }

    public static RunningAppProcessInfo getMyMemoryState(ActivityManager manager)
    {
        initMethods();

        if (null != getMyMemoryStateMethod)
        {
            try
            {
                RunningAppProcessInfo res = new RunningAppProcessInfo();
                // getMyMemoryState is static, which is why the receiver is null. It fills the
                // passed object in place rather than returning one.
                getMyMemoryStateMethod.invoke(null, res);
                return res;
            }
            catch (Throwable t)
            {
                Logger2.logException(t, false);
            }
        }

        // Reached when the handle is missing or the reflective call threw.
        RunningAppProcessInfo res = null;

        // Fall back to searching the running processes for this one
        int pid = android.os.Process.myPid();
        List<RunningAppProcessInfo> list = Helpers.safeList(manager.getRunningAppProcesses());
        // The first entry whose pid matches this process is returned; if none matches, the result
        // stays null.
        for (RunningAppProcessInfo info : list)
        {
            if (info.pid == pid)
            {
                res = info;
                break;
            }
        }

        return res;
    }
}
