// Stands in for a renamed Guava DirectExecutor: runs each task on the calling thread.
package com.garraro.common.util.concurrent;

import java.util.concurrent.Executor;

public enum DirectExecutor implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
