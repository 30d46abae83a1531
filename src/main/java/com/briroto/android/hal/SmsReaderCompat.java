/*
 * Reads SMS messages through reflection against whichever SmsMessage class the platform provides,
 * trying android.telephony before the android.telephony.gsm package. Each public method runs a
 * one-time lookup that caches the class and its methods in static fields, then invokes the cached
 * method. It returns null when that method was not found or the call threw. createFromPdu builds
 * the message object that the two getters take as their argument.
 */
package com.briroto.android.hal;

import com.briroto.android.core.Logger2;

import java.lang.reflect.Method;

/**
 * Compatibility wrapper around read operations on an SMS message.
 */
public final class SmsReaderCompat {
    private static Class<?> smsMessageClass = null;
    private static Method createFromPduMethod = null;
    private static Method getTimestampMethod = null;
    private static Method getMessageBodyMethod = null;
    private static Method getOriginatingAddressMethod = null;

    private static boolean initialized = false;

    private static void ensureInitialized() {
        if (!initialized) {
            initialized = true;
            try {
                // Failure here is expected where the class is absent, so it is not logged; only a
                // failure of the fallback lookup below is logged.
                smsMessageClass = Class.forName("android.telephony.SmsMessage");
            } catch (Throwable localThrowable) {
                // Ignore since we must be running on an older version of the OS
            }
            if (smsMessageClass == null) {
                try {
                    smsMessageClass = Class.forName("android.telephony.gsm.SmsMessage");
                } catch (Throwable localThrowable) {
                    Logger2.logException(localThrowable, false);
                }
            }
            if (smsMessageClass != null) {
                Logger2.log(1, "Using " + smsMessageClass + " to read SMS");
                try {
                    // The lookups share one try, so a failure leaves that method and all later
                    // ones null while earlier ones stay set; for example, if getTimestampMillis is
                    // missing, createFromPdu still works but both getters return null.
                    createFromPduMethod = smsMessageClass.getMethod("createFromPdu", new Class[] {
                        byte[].class
                    });
                    getTimestampMethod = smsMessageClass.getMethod("getTimestampMillis", new Class[] {});
                    getMessageBodyMethod = smsMessageClass.getMethod("getDisplayMessageBody", new Class[] {});
                    getOriginatingAddressMethod = smsMessageClass.getMethod("getDisplayOriginatingAddress", new Class[] {});
                } catch (Throwable localThrowable) {
                    Logger2.logException(localThrowable, false);
                }
            }
        }
    }

    public static Object createFromPdu(byte[] pdu) {
        ensureInitialized();
        Object smsMessage = null;
        if (createFromPduMethod != null) {
            try {
                // Invoked with a null target because createFromPdu is static; a pdu that cannot be
                // parsed is logged and yields null.
                smsMessage = createFromPduMethod.invoke(null, new Object[] {
                    pdu
                });
            } catch (Throwable localThrowable) {
                Logger2.logException(localThrowable, false);
            }
        }
        return smsMessage;
    }

    public static String getMessageBody(Object smsMessage) {
        ensureInitialized();
        String messageBody = null;
        if (getMessageBodyMethod != null) {
            try {
                // The argument is expected to be an object from createFromPdu; a null or
                // mismatched object makes the call throw, which is logged and gives null.
                messageBody = (String)getMessageBodyMethod.invoke(smsMessage, new Object[] {});
            } catch (Throwable localThrowable) {
                Logger2.logException(localThrowable, false);
            }
        }
        return messageBody;
    }

    public static String getOriginatingAddress(Object smsMessage) {
        ensureInitialized();
        String originatingAddress = null;
        if (getOriginatingAddressMethod != null) {
            try {
                originatingAddress = (String)getOriginatingAddressMethod.invoke(smsMessage, new Object[] {});
            } catch (Throwable localThrowable) {
                Logger2.logException(localThrowable, false);
            }
        }
        return originatingAddress;
    }
}
