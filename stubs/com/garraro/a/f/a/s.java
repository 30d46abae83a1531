// Stands in for the renamed Guava MoreExecutors: a() gives the executor that runs on the calling thread.
package com.garraro.a.f.a;

import java.util.concurrent.Executor;

public final class s {
    private s() {
    }

    public static Executor a() {
        return t.INSTANCE;
    }
}
