// Stands in for a renamed Guava ListenableFuture; the futures the app makes (com.garraro.a.f.a.v)
// are of this type too.
package com.garraro.common.util.concurrent;

import com.garraro.core.concurrent.future.ResultFuture;

import java.util.concurrent.Executor;

public interface ListenableFuture<V> extends ResultFuture<V> {
    /** Runs the listener on the executor once the future is done. */
    void addListener(Runnable listener, Executor executor);
}
