// Stands in for a renamed Guava Cache: a(k) and read(k) give the cached value or null, a(k, v)
// stores one (with com.google.common.cache.Cache).
package com.garraro.common.cache;

public final class Cache<K, V> {
    private final com.google.common.cache.Cache<K, V> cache;

    Cache(com.google.common.cache.Cache<K, V> cache) {
        this.cache = cache;
    }

    public final V a(Object key) {
        return cache.getIfPresent(key);
    }

    public final V read(Object key) {
        return cache.getIfPresent(key);
    }

    public final void a(K key, V value) {
        cache.put(key, value);
    }
}
