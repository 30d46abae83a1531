/*
 * Puts an Android Service into or out of the foreground state through reflection, using the
 * startForeground/stopForeground pair when the platform has both and otherwise the single
 * setForeground(boolean) call. Both public methods first run a one-time lookup that caches the
 * found Method objects in static fields, then invoke the best match on the given service. Lookup
 * and invocation failures are logged rather than thrown, so on a platform with neither method a
 * call does nothing.
 */
package com.briroto.android.hal;

import android.app.Notification;
import android.app.Service;

import com.briroto.android.core.Logger2;

import java.lang.reflect.Method;

/**
 * Compatibility helpers for implementing foreground Service functionality.
 */
public final class ForegroundServiceCompat {
    /**
     * Methods available on newer versions of the OS.
     */
    private static Method startForegroundMethod = null;
    private static Method stopForegroundMethod = null;

    /**
     * Method used on older versions of the OS.
     */
    private static Method setForegroundMethod = null;

    private static boolean initialized = false;

    private static void ensureInitialized() {
        if (!initialized) {
            // The flag is set before any lookup, so a failed lookup is never retried and later
            // calls reuse whatever was found, including null.
            initialized = true;
            try {
                startForegroundMethod = Service.class.getMethod("startForeground", new Class[] {
                    int.class,
                    Notification.class
                });
                stopForegroundMethod = Service.class.getMethod("stopForeground", new Class[] {
                    boolean.class
                });
            } catch (Throwable localThrowable) {
                // Ignore since we must be running on an older version of the OS
            }
            // The older method is looked up only when either newer one is missing, matching the
            // public methods, which use the newer pair only when both were found.
            if ((startForegroundMethod == null) || (stopForegroundMethod == null)) {
                try {
                    setForegroundMethod = Service.class.getMethod("setForeground", new Class[] {
                        boolean.class
                    });
                } catch (Throwable localThrowable) {
                    Logger2.logException(localThrowable, false);
                }
            }
        }
    }

    /**
     * A null service is ignored; the notification id and notification reach only the newer call,
     * while the fallback just sets the foreground flag to true.
     */
    public static void startForeground(Service serviceInstance, int notificationId, Notification notification) {
        if (serviceInstance != null) {
            ensureInitialized();
            try {
                if ((startForegroundMethod != null) && (stopForegroundMethod != null)) {
                    Logger2.log(1, "Calling newer Service.startForeground()");
                    startForegroundMethod.invoke(serviceInstance, new Object[] {
                        notificationId,
                        notification
                    });
                } else if (setForegroundMethod != null) {
                    Logger2.log(1, "Calling older Service.setForeground(true)");
                    setForegroundMethod.invoke(serviceInstance, new Object[] {
                        true
                    });
                }
            } catch (Throwable localThrowable) {
                Logger2.logException(localThrowable, false);
            }
        }
    }

    /**
     * Uses the same pair check as startForeground to choose between stopForeground(true) and
     * setForeground(false).
     */
    public static void stopForeground(Service serviceInstance) {
        if (serviceInstance != null) {
            ensureInitialized();
            try {
                if ((startForegroundMethod != null) && (stopForegroundMethod != null)) {
                    Logger2.log(1, "Calling newer Service.stopForeground()");
                    stopForegroundMethod.invoke(serviceInstance, new Object[] {
                        true // Remove the notification
                    });
                } else if (setForegroundMethod != null) {
                    Logger2.log(1, "Calling older Service.setForeground(false)");
                    setForegroundMethod.invoke(serviceInstance, new Object[] {
                        false
                    });
                }
            } catch (Throwable localThrowable) {
                Logger2.logException(localThrowable, false);
            }
        }
    }
}
