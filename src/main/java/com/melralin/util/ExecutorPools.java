/*
 * Holds the app's shared thread pools and picks one for a URL: http and https URLs go to the
 * prioritized or the network pool, and everything else goes to the other pool.
 */
package com.melralin.util;

import android.net.Uri;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorPools {
    /**
     * Each factory is declared above the pool it feeds because static fields initialize in textual
     * order; otherwise the pool would be built with a null factory, and construction would fail.
     */
    private static final ThreadFactory fixedPoolFactory = new PoolThreadFactory("network");
    public static final Executor networkExecutor = Executors.newFixedThreadPool(2, ExecutorPools.fixedPoolFactory);
    private static final ThreadFactory imageThreadFactory = new PoolThreadFactory("image");
    public static final Executor imageExecutor = Executors.newFixedThreadPool(5, ExecutorPools.imageThreadFactory);
    private static final ThreadFactory prioritizedThreadFactory = new PoolThreadFactory("prioritized");
    public static final ThreadPoolExecutor prioritizedExecutor = createSinglePool(ExecutorPools.prioritizedThreadFactory);
    private static final ThreadFactory otherThreadFactory = new PoolThreadFactory("other");
    public static final ThreadPoolExecutor otherExecutor = createSinglePool(ExecutorPools.otherThreadFactory);

    /**
     * Core and maximum size are both 2 with no keep-alive, so the pool keeps two threads and
     * further tasks wait in the LifoBlockingDeque instead of adding threads.
     */
    private static ThreadPoolExecutor createSinglePool(ThreadFactory threadFactory) {
        return new ThreadPoolExecutor(2, 2, 0L, TimeUnit.MILLISECONDS, new LifoBlockingDeque<Runnable>(), threadFactory);
    }

    public static Executor executorForUrl(String url, boolean prioritized) {
        Uri parse = Uri.parse(url);
        return ("http".equalsIgnoreCase(parse.getScheme()) || "https".equalsIgnoreCase(parse.getScheme())) ? prioritized ? prioritizedExecutor : networkExecutor : otherExecutor;
    }

    /**
     * Web URLs default to the prioritized pool.
     */
    public static Executor executorForUrl(String url) {
        return executorForUrl(url, true);
    }
}
