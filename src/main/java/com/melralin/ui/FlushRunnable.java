/*
 * Handler task for the adapter's deferred binds. It clears the scheduled flag first and skips
 * binding while paused.
 */
package com.melralin.ui;

final class FlushRunnable implements Runnable {
    final AnimatedRecyclingAdapter wrapper;

    FlushRunnable(final AnimatedRecyclingAdapter wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void run() {
        this.wrapper.flushScheduled = false;
        if (!this.wrapper.paused) {
            this.wrapper.flushPending();
        }
    }
}
