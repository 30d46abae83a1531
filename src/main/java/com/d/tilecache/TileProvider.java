/*
 * Contract for a tile supplier: it selects and reports the layer, and exposes the source, the
 * projection and tiles by grid position.
 */
package com.d.tilecache;

interface TileProvider {
    boolean isLayerEnabled(MapLayer layer);

    void setLayer(MapLayer layer);

    MapLayer getLayer();

    TileSource2 getTileSource();

    Tile2 getTile(int x, int y, int zoomlevel, MapLayer layer);

    Projection getProjection();
}
