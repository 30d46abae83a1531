/*
 * Sends SMS text through reflection against whichever SmsManager class the platform provides,
 * trying android.telephony before android.telephony.gsm. isAvailable performs the one-time lookup
 * and caches the class and three methods in static fields; each other public method calls it
 * first, so no setup call is needed. A send takes the manager from getDefaultSmsManager and the
 * parts from divideMessage, passing both to sendMultipartTextMessage. Failures are logged and show
 * up as null results or a send that does nothing.
 */
package com.briroto.android.hal;

import android.app.PendingIntent;

import com.briroto.android.core.Logger2;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Compatibility wrapper around send-specific operations on an SMS message.
 */
public final class SmsSenderCompat {
    private static Class<?> smsManagerClass = null;
    private static Method getDefaultMethod = null;
    private static Method divideMessageMethod = null;
    private static Method sendMultipartMethod = null;

    private static boolean initialized = false;

    /**
     * Returns true only when all three methods were found; because the lookup runs once and
     * nothing else sets these fields, the answer stays the same after the first call.
     */
    @SuppressWarnings("unchecked")
    public static boolean isAvailable() {
        if (!initialized) {
            initialized = true;
            try {
                smsManagerClass = Class.forName("android.telephony.SmsManager");
            } catch (Throwable localThrowable) {
                // Ignore since we must be running on an older version of the OS
            }
            if (smsManagerClass == null) {
                try {
                    smsManagerClass = Class.forName("android.telephony.gsm.SmsManager");
                } catch (Throwable localThrowable) {
                    Logger2.logException(localThrowable, false);
                }
            }
            if (smsManagerClass != null) {
                Logger2.log(1, "Using " + smsManagerClass + " to send SMS");
                try {
                    getDefaultMethod = smsManagerClass.getMethod("getDefault", new Class[] {});
                    divideMessageMethod = smsManagerClass.getMethod("divideMessage", new Class[] {
                        String.class
                    });
                    // The parameter types must match the platform signature exactly, ArrayList
                    // rather than List included, or getMethod throws and this method stays null.
                    sendMultipartMethod = smsManagerClass.getMethod("sendMultipartTextMessage", new Class[] {
                        String.class,
                        String.class,
                        ArrayList.class,
                        ArrayList.class,
                        ArrayList.class
                    });
                } catch (Throwable localThrowable) {
                    Logger2.logException(localThrowable, false);
                }
            }
        }
        return ((null != getDefaultMethod) && (null != divideMessageMethod) && (null != sendMultipartMethod));
    }

    public static Object getDefaultSmsManager() {
        isAvailable();
        Object smsManager = null;
        if (getDefaultMethod != null) {
            try {
                smsManager = getDefaultMethod.invoke(null, new Object[0]);
            } catch (Throwable localThrowable) {
                Logger2.logException(localThrowable, false);
            }
        }
        return smsManager;
    }

    public static ArrayList<String> divideMessage(Object smsManager, String text) {
        isAvailable();
        ArrayList<String> parts = null;
        if (divideMessageMethod != null) {
            try {
                // The unchecked cast relies on the platform returning a list of strings; a failed
                // call leaves parts null, which callers must handle before sending.
                parts = (ArrayList<String>) divideMessageMethod.invoke(smsManager, new Object[] {
                    text
                });
            } catch (Throwable localThrowable) {
                Logger2.logException(localThrowable, false);
            }
        }
        return parts;
    }

    public static void sendMultipartTextMessage(Object smsManager, String destinationAddress,
                                                ArrayList<String> parts, ArrayList<PendingIntent> sentIntents) {
        isAvailable();
        if (sendMultipartMethod != null) {
            try {
                // A null service centre makes the platform use the device default, and a null
                // delivery list asks for no delivery reports; sentIntents is passed through as
                // given.
                sendMultipartMethod.invoke(smsManager, new Object[] {
                    destinationAddress,
                    // Service centre address
                    null,
                    parts,
                    sentIntents,
                    // Delivery intents
                    null
                });
            } catch (Throwable localThrowable) {
                Logger2.logException(localThrowable, false);
            }
        }
    }
}
