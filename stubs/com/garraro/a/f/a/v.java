// Stands in for the renamed Guava SettableFuture: a() makes one, a(value) completes it (with
// com.google.common.util.concurrent.SettableFuture).
package com.garraro.a.f.a;

import com.google.common.util.concurrent.SettableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class v<V> implements p<V>, com.garraro.common.util.concurrent.SettableFuture<V> {
    private final SettableFuture<V> future = SettableFuture.create();

    private v() {
    }

    public static <V> v<V> a() {
        return new v<V>();
    }

    /** Completes the future with the value; false when it was already done. */
    public final boolean a(V value) {
        return future.set(value);
    }

    @Override
    public final boolean set(V value) {
        return future.set(value);
    }

    @Override
    public final void a(Runnable listener, Executor executor) {
        future.addListener(listener, executor);
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        return future.cancel(mayInterruptIfRunning);
    }

    @Override
    public final boolean isCancelled() {
        return future.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return future.isDone();
    }

    @Override
    public final V get() throws InterruptedException, ExecutionException {
        return future.get();
    }

    @Override
    public final V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return future.get(timeout, unit);
    }
}
