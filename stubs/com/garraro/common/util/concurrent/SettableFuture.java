// Stands in for a renamed Guava SettableFuture; com.garraro.a.f.a.v is the one that does the work.
package com.garraro.common.util.concurrent;

public interface SettableFuture<V> extends ListenableFuture<V> {
    /** Completes the future with the value; false when it was already done. */
    boolean set(V value);
}
