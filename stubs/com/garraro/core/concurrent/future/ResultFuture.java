// Stands in for a renamed Guava ListenableFuture (the same futures as
// com.garraro.common.util.concurrent.ListenableFuture).
package com.garraro.core.concurrent.future;

import com.garraro.common.util.concurrent.ListenableFuture;

public interface ResultFuture<V> extends ListenableFuture<V> {
}
