package com.melralin;

/**
 * Writes an uncaught exception to the app log, then hands it to the handler that was in place
 * before (the crash reporting library's, or the system's).
 */
final class CrashReporter implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler previous;

    CrashReporter() {
        previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        BbmLog.logError(throwable, "Uncaught exception in thread %s", thread.getName());
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
