package com.d.tilecache;

/**
 * The tile source of the built-in OpenStreetMap provider.
 */
final class AdScriptProvider implements TileSource2 {
    static final AdScriptProvider DEFAULT = new AdScriptProvider("osm");

    private final String name;

    private AdScriptProvider(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }
}
