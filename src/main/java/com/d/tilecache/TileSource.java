package com.d.tilecache;

/**
 * A named source of map tiles, which its TileSourceInfo entries describe.
 */
final class TileSource implements TileSource2 {
    private final String name;

    TileSource(String name) {
        this.name = name;
    }

    @Override
    public final String getName() {
        return name;
    }
}
