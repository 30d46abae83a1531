// Stands in for a renamed Guava MoreExecutors.directExecutor().
package com.garraro.core.util.concurrent;

import com.garraro.common.util.concurrent.DirectExecutor;

import java.util.concurrent.Executor;

public final class ExecutorProvider {
    private ExecutorProvider() {
    }

    public static Executor directExecutor() {
        return DirectExecutor.INSTANCE;
    }
}
