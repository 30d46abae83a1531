// Stands in for the renamed Guava MapMaker: a(n) sets the concurrency level, d() weak keys,
// f() weak values, g() makes the map (with com.google.common.collect.MapMaker).
package com.garraro.a.c;

import com.google.common.collect.MapMaker;

import java.util.concurrent.ConcurrentMap;

public final class au {
    private final MapMaker maker = new MapMaker();

    public au() {
    }

    public final au a(int concurrencyLevel) {
        maker.concurrencyLevel(concurrencyLevel);
        return this;
    }

    public final au d() {
        maker.weakKeys();
        return this;
    }

    public final au f() {
        maker.weakValues();
        return this;
    }

    public final <K, V> ConcurrentMap<K, V> g() {
        return maker.makeMap();
    }
}
