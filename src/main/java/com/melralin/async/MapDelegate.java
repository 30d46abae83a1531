package com.melralin.async;

/**
 * The states of a Computed value.
 */
final class MapDelegate {
    /** Must be computed on the next read. */
    static final int STALE = 0;
    /** A source was invalidated; computed again if it really changed. */
    static final int MAYBE_STALE = 1;
    static final int UP_TO_DATE = 2;

    private MapDelegate() {
    }
}
