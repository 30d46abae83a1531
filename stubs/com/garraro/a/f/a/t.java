// Stands in for the renamed Guava DirectExecutor: runs each task on the calling thread.
package com.garraro.a.f.a;

import java.util.concurrent.Executor;

public enum t implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
