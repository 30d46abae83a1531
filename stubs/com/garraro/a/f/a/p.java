// Stands in for the renamed Guava ListenableFuture: a Future that runs listeners once it is done.
// The app also names it com.garraro.common.util.concurrent.ListenableFuture and the like.
package com.garraro.a.f.a;

import com.garraro.common.util.concurrent.ListenableFuture;
import com.garraro.core.concurrent.future.ResultFuture;
import com.garraro.core.util.concurrent.ListenableResult;
import com.garraro.core.util.future.PendingResult;

import java.util.concurrent.Executor;

public interface p<V> extends ListenableResult<V>, PendingResult<V>, ResultFuture<V> {
    /** Runs the listener on the executor once the future is done. */
    void a(Runnable listener, Executor executor);

    @Override
    default void addListener(Runnable listener, Executor executor) {
        a(listener, executor);
    }
}
