package com.melralin.d.a.cache;

/**
 * The states of a list element in the cache (ListEntry.state).
 */
public final class MapDelegate {
    /** Asked for, waiting for the next flush to request it. */
    public static final int QUEUED = 0;
    /** Requested from the service, no answer yet. */
    static final int REQUESTED = 1;
    /** The element is held. */
    static final int LOADED = 2;
    /** The service answered that no such element exists. */
    static final int MISSING = 3;

    private MapDelegate() {
    }
}
