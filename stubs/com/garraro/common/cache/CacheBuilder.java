// Stands in for a renamed Guava CacheBuilder: a() starts one; h is the maximum size, i the maximum
// weight and j the weigher (-1 and null when unset); d() builds the cache.
package com.garraro.common.cache;

public final class CacheBuilder {
    public long h = -1L;
    public long i = -1L;
    public Object j;

    private CacheBuilder() {
    }

    public static CacheBuilder a() {
        return new CacheBuilder();
    }

    public final <K, V> Cache<K, V> d() {
        com.google.common.cache.CacheBuilder<Object, Object> builder = com.google.common.cache.CacheBuilder.newBuilder();
        if (h >= 0L) {
            builder.maximumSize(h);
        }
        return new Cache<K, V>(builder.<K, V>build());
    }
}
