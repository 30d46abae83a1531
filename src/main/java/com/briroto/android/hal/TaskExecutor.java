/*
 * Holds one lazily created ThreadPoolExecutor of three threads fed by an unbounded
 * LinkedBlockingQueue. getInstance is synchronized, so concurrent first calls still build only one
 * instance.
 */
package com.briroto.android.hal;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor
{
    // Queue
    private BlockingQueue<Runnable> queue;

    // Executor
    ThreadPoolExecutor executor;


    // Parameters
    private static int corePoolSize = 3;
    private static int maxPoolSize = 3;

    // Singleton
    private static TaskExecutor instance;


    public static synchronized TaskExecutor getInstance()
    {
        if (instance == null)
        {
            TaskExecutor that = new TaskExecutor();
            instance = that;

            that.queue = new LinkedBlockingQueue<Runnable>();

            // Threads start on demand up to three. Further tasks wait in the unbounded queue,
            // which never fills, so the pool never grows beyond its core size.
            that.executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 0, TimeUnit.SECONDS, that.queue);
        }

        return instance;
    }


    private TaskExecutor()
    {
    }
}
