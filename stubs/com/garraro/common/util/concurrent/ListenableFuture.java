// Stands in for a renamed Guava ListenableFuture; the futures the app makes (com.garraro.a.f.a.v)
// are of this type too.
package com.garraro.common.util.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface ListenableFuture<V> extends Future<V> {
    /** Runs the listener on the executor once the future is done. */
    void addListener(Runnable listener, Executor executor);
}
