package com.d.tilecache;

/**
 * Describes where a tile provider's tiles come from.
 */
interface TileSource2 {
    String getName();
}
