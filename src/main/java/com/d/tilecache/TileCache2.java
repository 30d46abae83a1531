package com.d.tilecache;

/**
 * A store of map tiles keyed by Tile2.key.
 */
interface TileCache2 {
    void put(Tile2 tile);

    /** The cached copy of tile (with its image), or null. */
    Tile2 get(Tile2 tile);

    void remove(Tile2 tile);

    boolean contains(Tile2 tile);

    void clear();

    /** Frees what the cache holds; it is not used afterwards. */
    void close();

    /** Frees what can be loaded again later (the activity stopped). */
    void release();
}
