// Stands in for the renamed Guava Cache: a(k, v) puts, b(k) drops a key, b() views it as a map,
// c() cleans up (drops entries whose weak keys were collected). Hands on to com.google.common.cache.Cache.
package com.garraro.a.b;

import com.google.common.cache.Cache;

import java.util.concurrent.ConcurrentMap;

public final class d_2<K, V> {
    private final Cache<K, V> cache;

    d_2(Cache<K, V> cache) {
        this.cache = cache;
    }

    public final void a(K key, V value) {
        cache.put(key, value);
    }

    public final void b(Object key) {
        cache.invalidate(key);
    }

    public final ConcurrentMap<K, V> b() {
        return cache.asMap();
    }

    public final void c() {
        cache.cleanUp();
    }
}
