/*
 * Fixed set of named map layers. The private constructor keeps the six constants as the only
 * instances, and toString returns the short label that Tile2 embeds in its cache key.
 */
package com.d.tilecache;

final class MapLayer {
    public static MapLayer MAP = new MapLayer("map");
    public static MapLayer SATELLITE = new MapLayer("sat");
    public static MapLayer HYBRID = new MapLayer("hyb");
    public static MapLayer SAT_HYBRID = new MapLayer("sathyb");
    public static MapLayer MOBILE_MAP = new MapLayer("mobmap");
    public static MapLayer TRAFFIC = new MapLayer("traffic");

    final String label;

    private MapLayer(final String label) {
        this.label = label;
    }

    public final String toString() {
        return label;
    }

}
