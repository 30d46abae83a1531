package com.briroto.android.hal;

import android.os.Handler;

import com.briroto.android.common.Scheduler;

/**
 * Android implementation of the Scheduler interface that posts work through a Handler.
 *
 * @see android.os.Handler
 */
public final class HandlerExecutor implements com.briroto.android.api.SchedulerView {
    /**
     * Creates the executor. The Handler is bound to the Looper of the creating thread,
     * and that thread is remembered.
     */
    public HandlerExecutor() {
        _handler = new Handler();
        _thread = Thread.currentThread();
    }

    @Override
    public final void post(Runnable runnable) {
        _handler.post(runnable);
    }

    @Override
    public final void postDelayed(Runnable runnable, long delayMillis) {
        _handler.postDelayed(runnable, delayMillis);
    }

    @Override
    public final void cancel(Runnable runnable) {
        _handler.removeCallbacks(runnable);
    }

    /**
     * Returns true when called on the thread that created this executor.
     */
    @Override
    public final boolean isBusy() {
        return Thread.currentThread().equals(_thread);
    }

    // the session hands this out as its SchedulerView; schedule posts now, scheduleAfter after delay ms.
    @Override
    public final void schedule(Object runnable) {
        post((Runnable) runnable);
    }

    @Override
    public final void scheduleAfter(Object runnable, int delay) {
        postDelayed((Runnable) runnable, delay);
    }

    private Handler _handler;
    private Thread _thread;
}
