// Stands in for a renamed Guava future under another name: a future result. The app's
// ListenableFuture (com.garraro.common.util.concurrent) is one, so either name takes those futures.
package com.garraro.core.concurrent.future;

import java.util.concurrent.Future;

public interface ResultFuture<V> extends Future<V> {
}
