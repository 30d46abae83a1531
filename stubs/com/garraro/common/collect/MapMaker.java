// Stands in for a renamed Guava MapMaker: a(n) sets the concurrency level, f() weak values,
// g() makes the map (with com.google.common.collect.MapMaker).
package com.garraro.common.collect;

import java.util.concurrent.ConcurrentMap;

public final class MapMaker {
    private final com.google.common.collect.MapMaker maker = new com.google.common.collect.MapMaker();

    public MapMaker() {
    }

    public final MapMaker a(int concurrencyLevel) {
        maker.concurrencyLevel(concurrencyLevel);
        return this;
    }

    public final MapMaker f() {
        maker.weakValues();
        return this;
    }

    public final <K, V> ConcurrentMap<K, V> g() {
        return maker.makeMap();
    }
}
