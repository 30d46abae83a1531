package com.d.tilecache;

/**
 * Which tile cache TileCache.getCache returns.
 */
final class CacheType {
    static final int MEMORY = 0;
    static final int DISK = 1;
    static final int COMBINED = 2;
    /** A cache kept apart from the tile caches; none is set up, so getCache gives null for it. */
    static final int SECONDARY = 3;

    private CacheType() {
    }
}
