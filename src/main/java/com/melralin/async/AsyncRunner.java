package com.melralin.async;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task later on the main thread, after the current work has finished.
 */
public final class AsyncRunner {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AsyncRunner() {
    }

    public static void run(Runnable task) {
        mainHandler.post(task);
    }
}
