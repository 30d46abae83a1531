/*
 * Static file logger. Every public entry point funnels into logFormatted, which drops levels below
 * DEBUG, builds the text from an optional format string, its arguments and a stack trace, and
 * passes it to appendToFile with a category name. appendToFile writes one line per message, made
 * of timestamp, process and thread ids, severity, category and text, to bbmui.txt in the directory
 * set by setLogDirectory. It rotates older content into bbmui.2 to bbmui.4 once more than 1 MB has
 * been counted. Within this class, the open writer and its byte count are changed only by the
 * synchronized appendToFile. summarizeRequest builds one-line descriptions of JSON requests.
 */
package com.melralin;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BbmLog {

    /**
     * Category names are written into each line after the severity; most extend the main name,
     * while the performance category has its own root.
     */
    private static final String MAIN_CATEGORY_NAME = "com.brarovia.bbm.ui";
    private static final String MEMORY_CATEGORY_NAME = MAIN_CATEGORY_NAME + ".memory";
    private static final String PERFORMANCE_CATEGORY_NAME = "com.melralin.performance";
    private static final String MIXPANEL_CATEGORY_NAME = MAIN_CATEGORY_NAME + ".mixpanel";
    private static final String JSON_CATEGORY_NAME = MAIN_CATEGORY_NAME + ".json";
    private static final String LIFECYCE_CATEGORY_NAME = MAIN_CATEGORY_NAME + ".lifecycle";
    private static final String GESTURE_CATEGORY_NAME = MAIN_CATEGORY_NAME + ".gesture";
    private static final String SERVICE_CATEGORY_NAME = MAIN_CATEGORY_NAME + ".servicelayer";

    /**
     * Until setLogDirectory is called this stays null and appendToFile writes nothing; since
     * logFormatted has no other output, every message is then dropped.
     */
    private static String logDirectory = null;
    static BufferedWriter bufferedFileWriter = null;
    /**
     * The trailing space separates the timestamp from the pid field. SimpleDateFormat is not
     * thread-safe; in this class it is used only inside the synchronized appendToFile, so new uses
     * need the same guard.
     */
    static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS ", Locale.US);
    /**
     * Bytes counted for the live file: seeded from the file's length when the writer opens, then
     * grown per line; rotation happens once it exceeds MAX_FILE_SIZE.
     */
    static long currentFileSize = 0;
    private static final int MAX_FILE_SIZE = 1024 * 1024; // 1MB

    /**
     * Creates the whole folder chain if it is missing. A writer that is already open keeps writing
     * to the previous directory's file until the next rotation closes it.
     */
    public static void setLogDirectory(String logDirectoryParam) {
        logDirectory = logDirectoryParam;
        final File logFolder = new File(logDirectoryParam);
        logFolder.mkdirs(); // create the log folder if required
    }

    /**
     * Returns the log directory, or null if it has not been set with 'setLogDirectory'.
     */
    public static String getLogDirectory() {
        return logDirectory;
    }

    /**
     * Logs a message in the main category
     *
     * @param level
     * @param t
     * @param formattedMessage
     * @param params
     */
    private static void logToMainCategory(final int level, final Throwable t, final Object formattedMessage, final Object[] params) {
        logFormatted(level, t, formattedMessage, params, MAIN_CATEGORY_NAME);
    }

    public static void logJsonMessage(final Object message) {
        logFormatted(Log.INFO, null, message, null, JSON_CATEGORY_NAME);
    }

    private static void logToServiceCategory(final int level, final Throwable t, final Object formattedMessage, final Object[] params) {
        logFormatted(level, t, formattedMessage, params, SERVICE_CATEGORY_NAME);
    }

    /**
     * Every severity-specific method ends here: level decides both the severity label and whether
     * the message is dropped, and categoryName fills the category field.
     */
    private static void logFormatted(final int level, final Throwable t, final Object formattedMessage, final Object[] params, final String categoryName) {
        // verbose messages are dropped
        if (level < Log.DEBUG) {
           return;
        }

        // The message stays empty when no text is given, even if arguments are, so logError(t)
        // writes only the stack trace.
        String message = "";
        if (formattedMessage != null) {
           // The text is used as a format string only when there are arguments, so text containing
           // '%' logged without arguments is written as is. With arguments it must be a String or
           // the cast fails; e.g. "%s in %s" with {"onStart", "com.x.A"} gives "onStart in
           // com.x.A".
           if (params != null && params.length > 0) {
              message = String.format(Locale.US, (String) formattedMessage, params);
           } else {
              message = formattedMessage == null ? "(null);" : formattedMessage.toString();
           }
        }

        // if a throwable is passed in, turn it into a string and append it to the message
        if (t != null) {
           // The newline is added only when there is text before it, so a bare throwable does not
           // begin with an empty line.
           if (message.length() > 0) {
              message += "\n";
           }
           message += Log.getStackTraceString(t);
        }
        appendToFile(level, categoryName, message);
    }

    /**
     * Index 1 is the live file and has no suffix; the other indexes add one, e.g. 1 gives
     * dir/bbmui.txt and 3 gives dir/bbmui.3.txt.
     */
    private static String logFilePath(int index) {
        String suffix = index != 1 ? "." + index : "";
        return logDirectory + "/bbmui" + suffix + ".txt";
    }

    /**
     * Logs a JSON message with its direction
     *
     * @param message true for an incoming message, false for an outgoing one
     * @param JSON
     */
    public final static void logMessageDirection(final boolean message, final String JSON) {
        // The boolean named message picks the prefix: true writes "Incoming: " plus the JSON and
        // false writes "Outgoing: "; both go to the JSON category at INFO.
        if (message) {
            logJsonMessage("Incoming: " + JSON);
        } else {
            logJsonMessage("Outgoing: " + JSON);
        }
    }

    public static void logMemoryEvent(String message, Class<?> originator) {
        logFormatted(Log.DEBUG, null, "%s in %s", new String[]{message, originator.getName()}, MEMORY_CATEGORY_NAME);
    }

    public final static void logAvailableMemory(Class<?> originator, final String message) {
        // The free-heap figure and the suffix are joined before formatting, e.g. 1234 free bytes
        // and suffix "  onActivityCreated" give "available memory in bytes 1234  onActivityCreated
        // in com.x.A".
        logFormatted(Log.DEBUG, null, "%s in %s", new String[]{"available memory in bytes " + Runtime.getRuntime().freeMemory() + message, originator.getName()},
                MEMORY_CATEGORY_NAME);
    }

    public final static void logTotalMemory(Class<?> originator, final String message) {
        logFormatted(Log.DEBUG, null, "%s in %s", new String[]{"total memory in bytes " + Runtime.getRuntime().totalMemory() + message, originator.getName()}, MEMORY_CATEGORY_NAME);
    }

    /**
     * For messages at severity level ERROR
     *
     * @param t
     */
    public static void logError(final Throwable t) {
        logToMainCategory(Log.ERROR, t, null, null);
    }

    /**
     * For messages at severity level ERROR
     *
     * @param formattedMessage
     * @param params
     */
    public static void logError(final Object formattedMessage, final Object... params) {
        logToMainCategory(Log.ERROR, null, formattedMessage, params);
    }

    /**
     * For messages at severity level ERROR
     *
     * @param t
     * @param formattedMessage
     * @param params
     */
    public static void logError(final Throwable t, final Object formattedMessage, final Object... params) {
        logToMainCategory(Log.ERROR, t, formattedMessage, params);
    }

    /**
     * For messages at severity level Warning
     *
     * @param t
     */
    public static void logWarning(final Throwable t) {
        logToMainCategory(Log.WARN, t, null, null);
    }

    /**
     * For messages at severity level Warning
     *
     * @param formattedMessage
     * @param params
     */
    public static void logWarning(final Object formattedMessage, final Object... params) {
        logToMainCategory(Log.WARN, null, formattedMessage, params);
    }

    /**
     * For messages at severity level Warning
     *
     * @param t
     * @param formattedMessage
     * @param params
     */
    public static void logWarning(final Throwable t, final Object formattedMessage, final Object... params) {
        logToMainCategory(Log.WARN, t, formattedMessage, params);
    }

    /**
     * For messages at severity level Info
     *
     * @param t
     */
    public static void logInfo(final Throwable t) {
        logToMainCategory(Log.INFO, t, null, null);
    }

    /**
     * For messages at severity level Info
     *
     * @param message
     */
    public final static void logInfo(final Object message, final Object... params) {
        logToMainCategory(Log.INFO, null, message, params);
    }

    /**
     * For messages at severity level Info
     *
     * @param message
     * @param originator
     * @param params
     */
    public final static void logInfoFor(final Object message, final Class<?> originator, final Object... params) {
        // The class name is prepended before formatting, so it becomes part of the format string:
        // "loaded %d" with params {3} gives "com.x.A: loaded 3".
        logToMainCategory(Log.INFO, null, originator.getName() + ": " + message, params);
    }

    /**
     * For messages at severity level Info
     *
     * @param t
     * @param formattedMessage
     * @param params
     */
    public static void logInfo(final Throwable t, final Object formattedMessage, final Object... params) {
        logToMainCategory(Log.INFO, t, formattedMessage, params);
    }

    /**
     * For messages at severity level Debug
     *
     * @param t
     */
    public static void logDebug(final Throwable t) {
        logToMainCategory(Log.DEBUG, t, null, null);
    }

    /**
     * For messages at severity level Debug
     *
     * @param formattedMessage
     * @param params
     */
    public final static void logDebug(final Object formattedMessage, final Object... params) {
        logToMainCategory(Log.DEBUG, null, formattedMessage, params);
    }

    public final static void logDebugFor(final Object formattedMessage, final Class<?> originator, final Object... params) {
        logToMainCategory(Log.DEBUG, null, originator.getName() + ": " + formattedMessage, params);
    }

    public static void init() {
        // nothing to initialize
    }

    /**
     * For messages at severity level Debug
     *
     * @param t
     * @param formattedMessage
     * @param params
     */
    public static void logDebug(final Throwable t, final Object formattedMessage, final Object... params) {
        logToMainCategory(Log.DEBUG, t, formattedMessage, params);
    }

    /**
     * For messages at severity level Verbose
     *
     * @param formattedMessage
     * @param params
     */
    public static void logVerbose(final Object formattedMessage, final Object... params) {
        logToMainCategory(Log.VERBOSE, null, formattedMessage, params);
    }

    /**
     * For messages at severity level Verbose
     *
     * @param t
     * @param formattedMessage
     * @param params
     */
    public static void logVerbose(final Throwable t, final Object formattedMessage, final Object... params) {
        logToMainCategory(Log.VERBOSE, t, formattedMessage, params);
    }

    // Log messages associated with PERFORMANCE
    public static void logPerformance(String message, String tag) {
        logFormatted(Log.VERBOSE, null, "%s tag: %s timestamp: %d", new Object[]{message, tag, System.currentTimeMillis()}, PERFORMANCE_CATEGORY_NAME);
    }

    // Log Gesture Related message
    public static void logGesture(String message, Class<?> originator) {
        logFormatted(Log.INFO, null, "%s in %s", new String[]{message, originator.getName()}, GESTURE_CATEGORY_NAME);
    }

    public static void logMixpanelReport(JSONObject prop, String distinctId, String eventName) {
        // prop is converted with toString while the argument array is built, so a null prop throws
        // before anything is logged.
        logFormatted(Log.DEBUG, null, "%s Mixpanel report (Distinct id : %s): %s", new String[]{eventName, distinctId, prop.toString()}, MIXPANEL_CATEGORY_NAME);
    }


    public static void logLifecycle(String message, Class<?> originator) {
        logFormatted(Log.INFO, null, "%s in %s", new String[]{message, originator.getName()}, LIFECYCE_CATEGORY_NAME);
    }

    // The short names below are the same calls as logError, logDebug and logInfo.

    public static void error(final Throwable t) {
        logError(t);
    }

    public static void error(final Object formattedMessage, final Object... params) {
        logError(formattedMessage, params);
    }

    public static void error(final Throwable t, final Object formattedMessage, final Object... params) {
        logError(t, formattedMessage, params);
    }

    public static void logException(final Throwable t) {
        logError(t);
    }

    public static void logErrorMessage(final String message) {
        logError(message);
    }

    public static void debug(final Object formattedMessage, final Object... params) {
        logDebug(formattedMessage, params);
    }

    public static void log(final Object formattedMessage, final Object... params) {
        logInfo(formattedMessage, params);
    }

    // Log a user action, such as "open" on a "Conversation"
    public static void logUserAction(String action, String target) {
        // Shares the gesture category with logGesture but takes no originator class.
        logFormatted(Log.INFO, null, "%s %s", new String[]{action, target}, GESTURE_CATEGORY_NAME);
    }

    public static void logServiceInfo(final Object formattedMessage, final Object... params) {
        logToServiceCategory(Log.INFO, null, formattedMessage, params);
    }

    public static void logServiceVerbose(final Object formattedMessage, final Object... params) {
        logToServiceCategory(Log.VERBOSE, null, formattedMessage, params);
    }

    public static void logServiceError(final Throwable t, final Object formattedMessage, final Object... params) {
        logToServiceCategory(Log.ERROR, t, formattedMessage, params);
    }

    /**
     * Summarizes a request by its command; list and sparse commands also get their id, type,
     * cookie and element count. Returns an empty string on failure.
     *
     * @param request
     * @return
     */
    public static String summarizeRequest(JSONObject request) {
        // This is the starting value and is also what gets returned when parsing fails.
        String brief = "";
        String command = "";
        int logSize = 0;
        boolean isListType = false;
        try {
            // The command is the request's first key name; an object with no keys makes names()
            // return null, and the failure lands in the catch.
            command = request.names().getString(0);
            brief = command;
            // check for list and sparse commands
            if (
                    command.equalsIgnoreCase("listAdd") || command.equalsIgnoreCase("listAll") ||
                    command.equalsIgnoreCase("listChange") || command.equalsIgnoreCase("listChunk") ||
                    command.equalsIgnoreCase("listElements") || command.equalsIgnoreCase("listRemove") ||
                    command.equalsIgnoreCase("sparseChange") || command.equalsIgnoreCase("sparseChunk") ||
                    command.equalsIgnoreCase("sparseElements") || command.equalsIgnoreCase("requestListAdd") ||
                    command.equalsIgnoreCase("requestListAll") || command.equalsIgnoreCase("requestListChange") ||
                    command.equalsIgnoreCase("requestListElements") || command.equalsIgnoreCase("requestListMatching") ||
                    command.equalsIgnoreCase("requestListRemove") || command.equalsIgnoreCase("requestSparseElements")
            )
            {
                isListType = true;
            }
            // Only list and sparse commands, matched ignoring case, get details; any other command
            // returns just its name, e.g. {"ping":{...}} gives "ping".
            if (isListType) {
                JSONObject body = request.getJSONObject(command);
                // Appends the id, type and cookie values and the size of the elements array, in
                // the body's key order; e.g. {"listAdd":{"type":"chat","elements":[1,2]}} gives
                // "listAdd, type=chat, count=2".
                for (int i = 0; i < body.length(); i++) {
                    String name = body.names().getString(i);
                    if (name.equalsIgnoreCase("id")) {
                        logSize++;
                        brief = brief + ", id=" + body.optString("id", "id");
                    } else if (name.equalsIgnoreCase("type")) {
                        logSize++;
                        brief = brief + ", type=" + body.optString("type", "type");
                    } else if (name.equalsIgnoreCase("cookie")) {
                        logSize++;
                        brief = brief + ", cookie=" + body.optString("cookie", "cookie");
                    } else if (name.equalsIgnoreCase("elements")) {
                        logSize++;
                        // If elements is not an array, optJSONArray returns null, the length call
                        // throws, and the catch turns the whole summary into the empty string.
                        JSONArray ja= body.optJSONArray("elements");
                        int count = ja.length();
                        brief = brief + ", count=" + count;
                    }
                }
                // When none of the four keys is present, the body's key count is reported instead,
                // e.g. {"listChange":{"a":1,"b":2}} gives "listChange, 2 element(s)".
                if (logSize == 0) {
                    brief = brief + ", " + body.length() + " element(s)";
                }
            }
        } catch (Exception jsonException) {
            // Every failure is logged and the partial summary is discarded, so callers get either
            // a complete summary or "".
            BbmLog.logError(jsonException);
            brief = "";
        }
        return brief;
    }

    public static String summarize(JSONObject object) {
        return summarizeRequest(object);
    }

    /**
     * Synchronized so that rotation, opening the writer and the several writes of one line happen
     * as a single step when multiple threads log at once.
     */
    private static synchronized void appendToFile(int level, String categoryName, String finalMessage) {
        try {
            if (logDirectory != null) {
                // rotate the log files if they go above 1MB
                if (currentFileSize > MAX_FILE_SIZE) {
                    if (bufferedFileWriter != null) {
                        bufferedFileWriter.close();
                        bufferedFileWriter = null;
                    }
                    new File(logFilePath(4)).delete();

                    new File(logFilePath(3)).renameTo(new File(logFilePath(4)));
                    new File(logFilePath(2)).renameTo(new File(logFilePath(3)));
                    new File(logFilePath(1)).renameTo(new File(logFilePath(2)));
                }

                // After a rotation, or on the first write, the live file is opened for append. Its
                // existing length seeds the counter, so a freshly rotated file starts at 0 and an
                // existing file keeps counting from its size.
                if (bufferedFileWriter == null && logDirectory != null) {
                    String logFilePath = logFilePath(1);
                    bufferedFileWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(logFilePath, true)));
                    currentFileSize = new File(logFilePath).length();
                }

                final String date = sdf.format(new Date());
                String severity;
                // Maps Android's log priorities to labels; any other level value is written as
                // BADPRI.
                switch (level) {
                    case Log.VERBOSE:
                        severity = "VERBOSE ";
                        break;

                    case Log.DEBUG:
                        severity = "DEBUG ";
                        break;

                    case Log.INFO:
                        // INFO and WARN are padded to six characters, the same width as DEBUG and
                        // ERROR.
                        severity = "INFO  ";
                        break;

                    case Log.WARN:
                        severity = "WARN  ";
                        break;

                    case Log.ERROR:
                        severity = "ERROR ";
                        break;

                    case Log.ASSERT:
                        severity = "ASSERT ";
                        break;

                    default:
                        severity = "BADPRI ";
                        break;
                }
                String processIDThreadID = String.format(Locale.US, "%d %d ", android.os.Process.myPid(), android.os.Process.myTid());
                bufferedFileWriter.write(date);
                bufferedFileWriter.write(processIDThreadID);
                bufferedFileWriter.write(severity);
                bufferedFileWriter.write(categoryName);
                bufferedFileWriter.write(" ");
                bufferedFileWriter.write(finalMessage);
                bufferedFileWriter.newLine();
                // Flushing after every line puts each message into the file as soon as it is
                // logged rather than leaving it in the buffer.
                bufferedFileWriter.flush();
                currentFileSize += date.length() + severity.length() + categoryName.length() + finalMessage.length() + 2;
            }
        } catch (IOException e) {
            // write failures are ignored
        }
    }
}
