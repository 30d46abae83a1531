package com.melralin.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the threads of one of the shared pools (ExecutorPools), named after the pool and numbered.
 */
final class PoolThreadFactory implements ThreadFactory {
    private final String poolName;
    private final AtomicInteger count = new AtomicInteger(1);

    PoolThreadFactory(final String poolName) {
        this.poolName = poolName;
    }

    @Override
    public final Thread newThread(final Runnable runnable) {
        return new Thread(runnable, poolName + " #" + count.getAndIncrement());
    }
}
