// Stands in for the renamed Guava CacheBuilder: a() starts one, k_3 is the key strength, d() builds
// the cache (with com.google.common.cache.CacheBuilder).
package com.garraro.a.b;

import com.google.common.cache.CacheBuilder;

public final class e_2 {
    /** Key strength; null means strong keys. */
    public ar k_3;

    private e_2() {
    }

    public static e_2 a() {
        return new e_2();
    }

    public final <K, V> d_2<K, V> d() {
        CacheBuilder<Object, Object> builder = CacheBuilder.newBuilder();
        if (k_3 == ar.WEAK) {
            builder.weakKeys();
        } else if (k_3 == ar.SOFT) {
            throw new IllegalStateException("Soft keys are not supported");
        }
        return new d_2<K, V>(builder.<K, V>build());
    }
}
