/*
 * Every public method ends in one of the five level paths (error, warning, info, debug, verbose)
 * or in the gesture and lifecycle pair. A level path formats the message once, writes it to logcat
 * with any stack trace appended, then hands the same throwable and formatted text to BbmLog.
 * Throwable-only calls pass an empty message to logcat and use BbmLog's one-argument overload.
 * There is no state; the aliases only pick an overload, usually with a null throwable.
 */
package com.melralin;

import android.util.Log;

import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * The app's logger. Each message is written to logcat through android.util.Log under the tag
 * "BBM" and handed on to BbmLog, which keeps the log files of the app.
 * The short names (error, info, w...) are the same calls as the long ones (logError, logInfo...).
 */
public class AppLog {

    /**
     * Package-private; every logcat line written here uses it.
     */
    static final String TAG = "BBM";

    /**
     * All members are static; the protected constructor still permits subclasses.
     */
    protected AppLog() {
    }

    /**
     * Without params the message is used as is; with params it is a format string, as in BbmLog.
     */
    private static String format(final Object formattedMessage, final Object[] params) {
        // A null message gives an empty string, and any params are ignored.
        if (formattedMessage == null) {
            return "";
        }
        // No params means no formatting, so a message such as "100%" logs unchanged instead of
        // failing as a format string.
        if (params != null && params.length > 0) {
            try {
                // Locale.US keeps output independent of device settings: "%.1f" with 2.5 gives
                // "2.5", not "2,5" under a comma-decimal locale.
                return String.format(Locale.US, formattedMessage.toString(), params);
            } catch (IllegalFormatException e) {
                // Some callers' formats hold a conversion Java lacks (%i); the message still logs.
                return formattedMessage + " " + Arrays.toString(params);
            }
        }
        return formattedMessage.toString();
    }

    private static void toLogcat(final int level, final Throwable t, final String message) {
        String text = message;
        if (t != null) {
            // With a throwable, the stack trace follows the message on a new line; an empty
            // message gives the trace alone, with no leading blank line.
            text = (message.length() > 0 ? message + "\n" : "") + Log.getStackTraceString(t);
        }
        Log.println(level, TAG, text);
    }

    public static void logError(final Throwable t) {
        toLogcat(Log.ERROR, t, "");
        // BbmLog gets the bare throwable through its own one-argument overload, not an empty
        // message.
        BbmLog.logError(t);
    }

    public static void logError(final Object formattedMessage, final Object... params) {
        // Passing null as the throwable selects the three-argument overload; params goes on as the
        // same array, not wrapped in another.
        logError(null, formattedMessage, params);
    }

    public static void logError(final Throwable t, final Object formattedMessage, final Object... params) {
        final String message = format(formattedMessage, params);
        toLogcat(Log.ERROR, t, message);
        BbmLog.logError(t, message);
    }

    public static void logWarning(final Throwable t) {
        toLogcat(Log.WARN, t, "");
        BbmLog.logWarning(t);
    }

    public static void logWarning(final Object formattedMessage, final Object... params) {
        logWarning(null, formattedMessage, params);
    }

    public static void logWarning(final Throwable t, final Object formattedMessage, final Object... params) {
        final String message = format(formattedMessage, params);
        toLogcat(Log.WARN, t, message);
        BbmLog.logWarning(t, message);
    }

    public static void logInfo(final Throwable t) {
        toLogcat(Log.INFO, t, "");
        BbmLog.logInfo(t);
    }

    public static void logInfo(final Object formattedMessage, final Object... params) {
        logInfo(null, formattedMessage, params);
    }

    public static void logInfo(final Throwable t, final Object formattedMessage, final Object... params) {
        final String message = format(formattedMessage, params);
        toLogcat(Log.INFO, t, message);
        BbmLog.logInfo(t, message);
    }

    public static void logInfoFor(final Object formattedMessage, final Class<?> originator, final Object... params) {
        // Formats first, then prefixes the class name and logs the result with no params, so a "%"
        // coming from a param is not formatted again. Example: ("n=%d", Foo.class, 3) logs Foo's
        // full name followed by ": n=3". A null originator throws NullPointerException.
        logInfo(null, originator.getName() + ": " + format(formattedMessage, params));
    }

    public static void logDebug(final Throwable t) {
        toLogcat(Log.DEBUG, t, "");
        BbmLog.logDebug(t);
    }

    public static void logDebug(final Object formattedMessage, final Object... params) {
        logDebug(null, formattedMessage, params);
    }

    public static void logDebug(final Throwable t, final Object formattedMessage, final Object... params) {
        final String message = format(formattedMessage, params);
        toLogcat(Log.DEBUG, t, message);
        BbmLog.logDebug(t, message);
    }

    public static void logDebugFor(final Object formattedMessage, final Class<?> originator, final Object... params) {
        logDebug(null, originator.getName() + ": " + format(formattedMessage, params));
    }

    public static void logVerbose(final Object formattedMessage, final Object... params) {
        logVerbose(null, formattedMessage, params);
    }

    public static void logVerbose(final Throwable t, final Object formattedMessage, final Object... params) {
        final String message = format(formattedMessage, params);
        toLogcat(Log.VERBOSE, t, message);
        BbmLog.logVerbose(t, message);
    }

    public static void logGesture(final String message, final Class<?> originator) {
        // The message is not formatted; logcat gets "message in class name", while BbmLog receives
        // the raw message and the class.
        toLogcat(Log.INFO, null, message + " in " + originator.getName());
        BbmLog.logGesture(message, originator);
    }

    public static void logLifecycle(final String message, final Class<?> originator) {
        toLogcat(Log.INFO, null, message + " in " + originator.getName());
        BbmLog.logLifecycle(message, originator);
    }

    /**
     * Logs, at VERBOSE, the place it is called from.
     */
    public static void trace() {
        // Frame 0 is trace itself and frame 1 its caller; if the VM returns a shorter trace, only
        // "trace" is logged.
        final StackTraceElement[] stack = new Throwable().getStackTrace();
        logVerbose(stack.length > 1 ? stack[1].toString() : "trace");
    }

    public static void logException(final Throwable t) {
        logError(t);
    }

    public static void logErrorMessage(final String message) {
        // With a single String after null, Java picks the (Throwable, Object, Object...) overload
        // with empty params, so the message is never treated as a format string.
        logError(null, message);
    }

    public static void log(final Object formattedMessage, final Object... params) {
        // Plain log calls go to INFO.
        logInfo(null, formattedMessage, params);
    }

    public static void error(final Throwable t) {
        logError(t);
    }

    public static void error(final Object formattedMessage, final Object... params) {
        logError(null, formattedMessage, params);
    }

    public static void error(final Throwable t, final Object formattedMessage, final Object... params) {
        logError(t, formattedMessage, params);
    }

    public static void e(final Object formattedMessage, final Object... params) {
        logError(null, formattedMessage, params);
    }

    public static void warn(final Object formattedMessage, final Object... params) {
        logWarning(null, formattedMessage, params);
    }

    public static void warn(final Throwable t, final Object formattedMessage, final Object... params) {
        logWarning(t, formattedMessage, params);
    }

    public static void warning(final Throwable t, final Object formattedMessage, final Object... params) {
        logWarning(t, formattedMessage, params);
    }

    public static void w(final Object formattedMessage, final Object... params) {
        logWarning(null, formattedMessage, params);
    }

    public static void w(final Throwable t, final Object formattedMessage, final Object... params) {
        logWarning(t, formattedMessage, params);
    }

    public static void info(final Object formattedMessage, final Object... params) {
        logInfo(null, formattedMessage, params);
    }

    public static void i(final Object formattedMessage, final Object... params) {
        logInfo(null, formattedMessage, params);
    }

    public static void debug(final Object formattedMessage, final Object... params) {
        logDebug(null, formattedMessage, params);
    }
}
