package com.briroto.android.core;

import com.briroto.android.common.Copyable;
import com.briroto.android.hal.ConnectionControl;
import com.briroto.android.hal.CopyableVector;
import com.briroto.android.hal.DeviceUtils;
import com.briroto.android.hal.FileStorage;
import com.briroto.android.hal.LogSink;
import com.briroto.android.hal.Platform;
import com.briroto.android.hal.ReentrantLockAdapter;
import com.briroto.android.hal.StringUtils;
import com.briroto.android.hal.Storage;

/**
 * Static logger shared by the whole process: filters lines by level, writes them to the console
 * and a log file, saves report files and uploads stored logs. Most state changes happen while
 * holding lock.
 */
public final class Logger2
{
    /** One character per log level, used as the level tag of each line. */
    public static final char[] LEVEL_CHARS = { 'A', 'I', 'D', 'N', 'W', 'E', 'C' };

    /**
     * Report on the registered sessions, written at the top of each new log file and each saved
     * report.
     */
    private static String sessionHeader;

    private static Platform storage;

    /**
     * Sessions passed to addPacket. Stays null until the first one, and that first one runs the
     * one-time setup.
     */
    private static CopyableVector<BrirotoSession> pendingPackets;

    /**
     * While true, addPacket and setLevels leave both levels unchanged.
     */
    private static boolean levelLocked = false;

    /** Lowest level that is printed to the console. */
    private static int consoleLevel = 7;

    /** Lowest level that is written to the log file. */
    private static int uploadLevel = 7;

    private static ConnectionControl lock = new ReentrantLockAdapter();

    /**
     * Null means no log file is open. The next file write creates one, so setting this to null
     * starts a new file.
     */
    private static String logFilePath;

    private static String logFileName;

    /**
     * Checked before the lock is taken, so a writeLines call made while another is writing returns
     * without output.
     */
    private static boolean isWriting;

    /**
     * Set while uploadLogs works, so that a second call returns at once.
     */
    private static boolean isUploading;

    private static String uploadUrl;

    private static boolean enabled = true;

    /**
     * Only the first call takes effect, because the whole setup runs only while storage is null.
     * Both levels start at 7, one past the last index of LEVEL_CHARS, so nothing passes any level
     * check until the levels are lowered.
     */
    public static void init(Platform p)
    {
        lock.start();

        try {
            if (storage == null) {
                // Cache away the HAL storage object
                ReportBuilder.platform = p;
                storage = p;

                // Fresh upload and write status
                isWriting = false;
                isUploading = false;

                // Setup the logging properties
                sessionHeader = null;
                consoleLevel = 7;
                uploadLevel = 7;

                // Cache the upload address for the logs
                uploadUrl = ServerUrls.uploadUrl();

                // Open the log storage, creating it if it does not exist yet
                if (null == FileStorage.open(storage.getContext(), null, true)) {
                    FileStorage.openAndCreate(storage.getContext(), null, true);
                }
            }
        }
        catch (Exception e) {}

        // Exceptions are swallowed above, so the lock is always released.
        lock.stop();
    }


    /**
     * 
     * Associates a session with the logger. The first session sets up the log levels,
     * the upload address and the session header.
     * @param e The session to add
     * 
     */
    public static void addPacket(BrirotoSession e)
    {
        // True only for the first session registered, which sets the levels, the upload address
        // and the header.
        boolean flush = false;
        lock.start();

        try {
            if (pendingPackets == null) {
                flush = true;
                pendingPackets = new CopyableVector<BrirotoSession>();
            }
            // There is no duplicate check, so adding the same session twice lists it twice.
            pendingPackets.addElement(e);

            if (flush) {
                SessionData sessionRecord = (SessionData) e.getSessionRecord();
                // The record's created and expire times, narrowed to int, become the console and
                // file levels.
                if (!levelLocked) {
                    consoleLevel = (int) sessionRecord.getCreatedTime();
                    uploadLevel = (int) sessionRecord.getExpireTime();
                }
                uploadUrl = sessionRecord.getNickname();
                ReportBuilder.deviceId = sessionRecord.getDeviceId();
                // Built after the add, so the new session appears in the header.
                sessionHeader = ReportBuilder.buildPlatformsReport(pendingPackets, false);
                LogSink.dispatch(new FlushTask());
            }
        }
        catch (Exception ex) {}
        lock.stop();
    }


    /**
     * 
     * Disassociates a session.
     * @param e The session to remove
     * 
     */
    public static void removePacket(BrirotoSession e)
    {
        lock.start();

        try {
            // Before any addPacket the list is null. The exception that follows is swallowed, so
            // the call does nothing.
            pendingPackets.removeElement(e);
        }
        catch (Exception ex) {}

        lock.stop();
    }


    /**
     * 
     * Sets the given log levels. A level of 0 leaves the current one unchanged.
     * @param uploadLevel The level of data to be written to the log file
     * @param consoleLevel The level of data to be printed to the console
     * 
     */
    public static void setLevels(int uploadLevel, int consoleLevel)
    {
        // A value of 0 keeps the current level. Nothing changes while levelLocked is set.
        if (!levelLocked) {
            // A changed file level starts a new log file with a fresh header
            if (uploadLevel != 0 && Logger2.uploadLevel != uploadLevel) {
                Logger2.uploadLevel = uploadLevel;

                sessionHeader = ReportBuilder.buildPlatformsReport(pendingPackets, true);

                lock.start();

                try {
                    // The next file write opens a new file named for its time, using the header
                    // rebuilt above.
                    logFilePath = null;
                }
                catch (Exception ex) {}

                lock.stop();
            }

            if (consoleLevel != 0) {
                Logger2.consoleLevel = consoleLevel;
            }
        }

        String ddl = null;
        
        if (!StringUtils.isEmpty(ddl)) {
            uploadUrl = null;
        }
    }


    /**
     * 
     * Returns the lower of the file and console levels.
     * @return The lowest active logging level
     * 
     */
    public static int getLevel()
    {
        // For example, file level 3 and console level 5 give 3.
        return (uploadLevel < consoleLevel ? uploadLevel : consoleLevel);
    }


    /**
     * 
     * Creates the log file if there is none yet and flushes the writer.
     * @param startTime The timestamp used to name the file
     * @return The path of the log file
     * 
     */
    private static String openLogFile(long startTime)
    {
        lock.start();

        try {
            // A file is created only when none is open. Otherwise the call only flushes the
            // writer.
            if (logFilePath == null) {
                // Create the filename
                String nowName = ReportBuilder.buildUserAgent(startTime);
                logFileName = nowName;
                // The path is the base directory, the name built from startTime, and ".log".
                logFilePath = buildFilePath(nowName, StringUtils.text("log"));

                // Generate initial headers
                String report = ReportBuilder.buildReport(logFileName, sessionHeader, null);

                // Create the new file
                LogSink.writeText(logFilePath, report, false);

                // Sentinel
                LogSink.writeText(logFilePath, StringUtils.text("\n\n-----------------------------------------------------------------------\n"), true);
            }

            LogSink.flushWriter();
        }
        catch (Exception ex) {}

        lock.stop();
        // Stays null if creating the file threw before the path was set.
        return logFilePath;
    }


    /**
     * 
     * This method indicates whether logging is enabled.
     * @return True if logging is enabled
     * 
     */
    public static boolean isEnabled()
    {
        return enabled;
    }


    /**
     * 
     * Log the packet json.
     * @param json The json string to write to the log
     * 
     */
    public static void logPacket(String json)
    {
        if (null != json) {
            // Packets log at level 2 ('D'). They appear only where that level is 2 or lower.
            boolean writeConsole = (2 >= consoleLevel);
            boolean writeFile = (2 >= uploadLevel);
            if (writeConsole || writeFile) {
                // For example, a 120-character json gives "(Size: 120)".
                writeLines(2, writeConsole, writeFile, StringUtils.text("vvvvvvvv Packet (Size: ") + StringUtils.toText(json.length()) + StringUtils.text(") vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv"), false);
                writeLines(2, writeConsole, writeFile, json, false);
                writeLines(2, writeConsole, writeFile, StringUtils.text("^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^"), false);
            }
        }
    }


    /**
     * 
     * Adds a reported location's details to the log.
     * @param c The location to be logged
     * 
     */
    public static void logLocation(Copyable c)
    {
        boolean writeConsole = (2 >= consoleLevel);
        boolean writeFile = (2 >= uploadLevel);
        if (writeConsole || writeFile) {
            StringBuilder sb = new StringBuilder(80);
            // The leading newline splits off an empty piece, which writeLines drops, so the entry
            // is one line.
            sb.append("\n[Location]");
            sb.append(" ts:");
            sb.append(c.getTime());
            sb.append(" lat:");
            sb.append(c.getLatitude());
            sb.append(" lng:");
            sb.append(c.getLongitude());
            sb.append(" sp:");
            sb.append(c.getSpeed());
            sb.append(" hd:");
            sb.append(c.getHeading());
            sb.append(" alt:");
            sb.append(c.getAltitude());
            sb.append(" hac:");
            sb.append(c.getAccuracy());
            writeLines(2, writeConsole, writeFile, sb.toString(), false);
        }
    }


    /**
     * 
     * Logs a caught exception/error, and optionally saves it as an error report.
     * @param e The caught exception/error
     * @param flush Whether to also save the trace as an error report file
     * 
     */
    public static void logException(Throwable e, boolean flush)
    {
        StringBuilder eb = new StringBuilder(4096);
        LogSink.printStackTrace(e, eb);
        String data = eb.toString();
        // Always logged at level 4 ('W'), whether or not it is also saved.
        logError(data);
        if (flush && null != data) {
            // Saved with the ".err" extension, so uploadLogs sends it in its first pass.
            flush(data, StringUtils.text("err"), false);
        }
    }


    /**
     * 
     * Logs an error between two separator lines.
     * @param data The string to write
     * 
     */
    public static void logError(String data)
    {
        if (null != data) {
            boolean writeConsole = (4 >= consoleLevel);
            boolean writeFile = (4 >= uploadLevel);
            if (writeConsole || writeFile) {
                String text = StringUtils.text("#######################################################################");
                writeLines(4, writeConsole, writeFile, text, true);
                writeLines(4, writeConsole, writeFile, data, true);
                writeLines(4, writeConsole, writeFile, text, true);
            }
        }
    }


    /**
     * 
     * Add the given entry to the log file and/or the console.
     * @param req The level of the entry; bit 0x10000 keeps it off the console
     * @param entry A string to be considered
     * 
     */
    public static void log(int req, String entry)
    {
        // Example: 0x10003 gives level 3, written to the file only.
        boolean fileOnly = (0 != (req & 0x10000));
        int level = req & 0xffff;
        // The mask keeps level non-negative, so this check also keeps the LEVEL_CHARS lookup
        // within bounds.
        if (level < 7) {
            boolean writeConsole = (!fileOnly & (level >= consoleLevel));
            boolean writeFile = (level >= uploadLevel);
            if (writeConsole || writeFile) {
                writeLines(level, writeConsole, writeFile, entry, false);
            }
        }
    }


    /**
     * 
     * Called internally to format and possibly print out a line.
     * @param level The level of the log
     * @param writeConsole Whether to print to the console
     * @param writeFile Whether to write to the log file
     * @param text The data to write
     * @param bold Whether to highlight
     * 
     */
    private static void writeLines(int level, boolean writeConsole, boolean writeFile, String text, boolean bold)
    {
        if (!isWriting) {
            isWriting = true;
            lock.start();

            try {
                long nowMillis = System.currentTimeMillis();
                // Each line gets its own prefix. Empty lines are skipped.
                CopyableVector<String> textLines = StringUtils.split(text, "\n");
                int size = textLines.size();
                for (int i = 0; i < size; i++) {
                    String line = textLines.elementAt(i);
                    if (StringUtils.isEmpty(line)) {
                        continue;
                    }
                    
                    StringBuilder builder = new StringBuilder(256);
                    builder.append('[');
                    builder.append(DeviceUtils.currentThreadId());
                    builder.append("][");
                    // Console form is "[threadId][D] text". The file adds a timestamp in front and
                    // a newline at the end.
                    builder.append(LEVEL_CHARS[level]);
                    builder.append("] ");
                    builder.append(line);
                    String printable = builder.toString();
                    // No file output before init has set storage.
                    if (writeFile && storage != null) {
                        try {
                            if (logFilePath == null) {
                                // The file is opened lazily and named for the time of the first
                                // line written to it.
                                logFilePath = openLogFile(nowMillis);
                            }
                            
                            builder = new StringBuilder(256);
                            builder.append('[');
                            builder.append(DeviceUtils.formatTimestamp(nowMillis));
                            builder.append("] ");
                            builder.append(printable);
                            builder.append('\n');
                            // The inner catch lets a failed file write still reach the console.
                            LogSink.writeText(logFilePath, builder.toString(), true);
                        }
                        catch (Exception ex) {}
                    }

                    if (writeConsole) {
                        LogSink.printLine(bold, printable);
                    }
                }
            }
            catch (Exception ex) {}

            lock.stop();
            isWriting = false;
        }
    }


    /**
     * 
     * Generates the log file path.
     * @param reportName The base name of the file
     * @param extension The file extension
     * @return The full path of the file
     * 
     */
    private static String buildFilePath(String reportName, String extension)
    {
        StringBuilder fb = new StringBuilder(1024);
        LogSink.getBaseDir(storage.getContext(), fb);
        fb.append('/');
        // The name is capped at 247 characters, so name, dot and a 3-character extension fit in
        // 251.
        fb.append(StringUtils.truncate(reportName, 251 - 4));
        // An empty extension adds no dot.
        if (!StringUtils.isEmpty(extension)) {
            fb.append('.');
            fb.append(StringUtils.truncate(extension, 3));
        }
        return fb.toString();
    }


    /**
     * 
     * Writes the given data as a report file. If stopLogging is specified, the running
     * sessions are saved, the current log file is closed and the upload is started.
     * @param logData The data to write to the report
     * @param userName The extension of the report file
     * @param stopLogging Whether to close the current log file and start the upload
     * 
     */
    public static void flush(String logData, String userName, boolean stopLogging)
    {
        // Does nothing before init.
        if (storage != null) {
            String nowName = ReportBuilder.buildUserAgent(System.currentTimeMillis());
            
            if (stopLogging) {
                sessionHeader = ReportBuilder.buildPlatformsReport(pendingPackets, true);
            }

            // Nothing is saved and no upload starts unless LogSink.exists(logData) holds.
            if (LogSink.exists(logData)) {
                // Save the message
                String tempData = ReportBuilder.buildReport(nowName, sessionHeader, logData);
                // userName is used as the file extension and cut to 3 characters, for example
                // "err".
                LogSink.writeText(buildFilePath(nowName, (userName)), tempData, false);

                if (stopLogging) {
                    // Save the running sessions, then upload the logs
                    try {
                        if (pendingPackets != null) {
                            int size = pendingPackets.size();
                            for (int i = 0; i < size; i++) {
                                BrirotoSession s = pendingPackets.elementAt(i);
                                // Each record is closed before the account saves, and only for
                                // running, attached sessions.
                                if (s.isRunning() && s.isAttached()) {
                                    SessionData data = (SessionData) s.getSessionRecord();
                                    data.close();
                                    AccountController accountController = s.getAccountController();
                                    accountController.onSave();
                                }
                            }
                        }
                    }
                    catch (Exception ex) {}

                    // Clearing the path first means the file just closed is no longer excluded
                    // from the upload's second pass.
                    logFilePath = null;
                    uploadLogs();
                }
            }
        }
    }


    /**
     * 
     * Upload the locally stored logs to the server.  This operation can take some time
     * depending on how many files need to be uploaded.  As files are uploaded successfully,
     * they will be deleted in order to prevent resubmission.
     * 
     */
    public static void uploadLogs()
    {
        try {
            // The lock is held only for the checks, not during network work, so logging can
            // continue.
            lock.start();
            Storage manager;
            try {
                if (isUploading) {
                    return;
                }
                manager = FileStorage.open(storage.getContext(), null, true);
                if (manager == null) {
                    return;
                }
                isUploading = true;
            }
            finally {
                lock.stop();
            }

            // A single listing serves both passes.
            CopyableVector<String> list = manager.list();
            
            // We go through the list twice, first we upload all error logs
            // Second we upload all remaining logs
            for (int i = 0; i < 2; i++) {
                int size = list.size();
                for (int j = 0; j < size; j++) {
                    String name = list.elementAt(j);

                    // First pass only bothers with the error files
                    if (i == 0 && !name.endsWith(".err")) {
                        continue;
                    }

                    // Second pass handles the normal log files, except the current one
                    if (1 == i
                        && (!name.endsWith(".log") || (!StringUtils.isEmpty(logFilePath) && logFilePath.endsWith(name)))
                    ) {
                        continue;
                    }

                    // Large files are skipped unless the connection allows them
                    Platform s = storage;
                    long fileSize = LogSink.fileSize(s.getContext(), name);
                    // Files over 1 MiB (1,048,576 bytes) wait while hasConnection is false. They
                    // stay for a later call.
                    boolean skipUpload = fileSize > (1024*1024) && !LogSink.hasConnection(s.getContext());
                    if (!skipUpload) {
                        log(3, "LogUpload - Starting " + name);
                        
                        StringBuilder uploadBuilder = new StringBuilder(1024);
                        // Example: <uploadUrl>?type=<platform>_<apiPath>_error&name=<url-encoded
                        // name>.
                        uploadBuilder.append(uploadUrl);
                        uploadBuilder.append("?type=");
                        uploadBuilder.append(DeviceUtils.getPlatform());
                        uploadBuilder.append('_');
                        uploadBuilder.append(ServerUrls.apiPath);
                        uploadBuilder.append('_');
                        uploadBuilder.append((0 == i) ? "error" : "log");
                        uploadBuilder.append("&name=");
                        uploadBuilder.append(StringUtils.urlEncode(name));
                        
                        int responseCode = LogSink.uploadFile(storage.getContext(), uploadBuilder.toString(), name);
                        // Only 200 deletes the file. Any other code keeps it for retry.
                        if (200 == responseCode) {
                            // Everything ok, dump away the file
                            boolean deleted = manager.deleteFile(name);
                            if (deleted) {
                                log(3, "LogUpload - Finished " + name);
                            }
                            else {
                                log(3, "LogUpload - Failed to delete " + name);
                            }
                        }
                        else {
                            // Something failed; the file stays for a later retry
                            StringBuilder builder = new StringBuilder(1024);
                            builder.append("LogUpload - Failed [");
                            builder.append(responseCode);
                            builder.append("] to upload ");
                            builder.append(name);
                            log(5, builder.toString());
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            // Saved as an ".err" report, which the next upload sends first.
            logException(e, true);
        }

        lock.start();
        // Cleared even after an exception, so later calls can upload again.
        isUploading = false;
        lock.stop();
    }
}
