package com.melralin;

import java.util.concurrent.Executor;

/**
 * Runs each task on a thread of its own.
 */
final class ThreadPerTaskExecutor implements Executor {
    private final Alaskaki app;

    private ThreadPerTaskExecutor(Alaskaki app) {
        this.app = app;
    }

    ThreadPerTaskExecutor(Alaskaki app, byte unused) {
        this(app);
    }

    @Override
    public final void execute(Runnable task) {
        new Thread(task).start();
    }
}
