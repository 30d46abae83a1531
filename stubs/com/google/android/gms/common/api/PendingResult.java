// Stands in for Play services PendingResult: the result of a call, given once it is set.
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

public abstract class PendingResult<R extends Result> {
    /** Blocks until the result is set and gives it. */
    public abstract R await();

    /** Blocks at most the given time; gives a failed result when the time runs out. */
    public abstract R await(long time, TimeUnit unit);

    public abstract boolean isReady();
}
