// Stands in for the ZXing Android client's AsyncTask executor: runs a task on the thread pool, so
// that a long wait (the inactivity countdown) does not hold up other tasks.
package com.google.zxing.client.android.common.executor;

import android.os.AsyncTask;

public final class TimerHelper {
    TimerHelper() {
    }

    public void schedule(AsyncTask<Object, Object, Object> task, Object... args) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, args);
    }
}
