// Stands in for a renamed Guava ListenableFuture (the same futures as
// com.garraro.common.util.concurrent.ListenableFuture).
package com.garraro.core.util.concurrent;

import com.garraro.common.util.concurrent.ListenableFuture;

public interface ListenableResult<V> extends ListenableFuture<V> {
}
