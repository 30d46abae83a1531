/*
 * Diagnostic helpers: one formats part of the current thread's stack as class.method:line entries,
 * and the other looks up a process name by pid among the running app processes.
 */
package com.google.android.gms.cipher;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import java.util.List;

public final class DebugUtils {

    public static String getCallerStackTrace(int depth) {
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        StringBuffer buffer = new StringBuffer();

        // i runs from 3 to depth+2 but the loop reads elements[i + 4], so depth 2 prints frames 7
        // and 8; a frame past the end of the stack prints a placeholder instead of throwing.
        for (int i = 3; i < (depth + 3); i++) {
            try {
                buffer.append(elements[i + 4].getClassName() + "." + elements[i + 4].getMethodName() + ":" + elements[i + 4].getLineNumber());
            } catch (ArrayIndexOutOfBoundsException ex) {
                buffer.append("<bottom of call stack>");
            }
            buffer.append(" ");
        }

        return buffer.toString();
    }

    public static String getProcessName(Context context, int pid) {
        ActivityManager am =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos != null) {
            for (RunningAppProcessInfo processInfo : processInfos) {
                if (processInfo.pid == pid) {
                    return processInfo.processName;
                }
            }
        }
        // null when the list is unavailable or no process has this pid.
        return null;
    }

}
