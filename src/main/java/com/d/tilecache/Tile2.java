/*
 * One map tile addressed by source, layer, zoom and x/y, carrying its URL, raw image bytes and
 * decoded bitmap as it passes through the download and cache code. Its identity is the string key
 * built in the constructor, which equals and hashCode use, while compareTo orders tiles by
 * priority.
 */
package com.d.tilecache;

import android.graphics.Bitmap;
import android.graphics.Rect;

final class Tile2 implements Comparable {

    private int priority;
    Bitmap bitmap;
    Rect bounds;
    byte[] data;
    long id;
    MapLayer layer;
    private final int pixelX;
    private final int pixelY;
    final String sourceName;
    String url;
    final int zoomLevel;
    final int tileX;
    final int tileY;
    String key;

    public final int compareTo(final Object another) {
        Tile2 otherTile = (Tile2) another;
        // Subtracting other from this puts lower priorities first in an ascending sort.
        return this.priority - (otherTile).priority;
    }

    public Tile2(int x, int y, int pixelX, int pixelY, int zoom, String tileSource, MapLayer layer) {
        this.tileX = x;
        this.tileY = y;
        this.pixelX = pixelX;
        this.pixelY = pixelY;
        this.zoomLevel = zoom;
        this.sourceName = tileSource;
        this.layer = layer;

        // The key has the form source_layer_zoom_x_y, e.g. "s_map_3_4_5" for source "s", layer
        // MAP, zoom 3 and tile (4,5); pixel position and image fields are left out.
        StringBuilder sb = new StringBuilder(24); //average length for string tile.key
        sb.append(sourceName).append("_");
        sb.append(layer).append("_");
        sb.append(zoomLevel).append("_");
        sb.append(tileX).append("_");
        sb.append(tileY);
        key = sb.toString();
    }

    /**
     * @return true if a bitmap or data bytes are present
     */
    public final boolean hasImage() {
        // && binds tighter than ||, so either a live bitmap or non-empty bytes counts as an image.
        return bitmap != null && !bitmap.isRecycled() || data != null && data.length > 0;
    }

    @Override
    public final int hashCode() {
        return key.hashCode();
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Tile2 tile = (Tile2) o;

        // Tiles with the same key are equal even when their pixel positions or images differ.
        return key.equals(tile.key);

    }

    @Override
    public final String toString() {
        return "Tile [id=" + id + ", pixelX=" + pixelX + ", pixelY=" + pixelY + ", url=" + url + ", x=" + tileX + ", y=" + tileY + ", zoomLevel=" + zoomLevel + "]";
    }
}
