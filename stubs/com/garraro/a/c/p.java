// Stands in for the renamed Guava HashBiMap factory.
package com.garraro.a.c;

import com.google.common.collect.HashBiMap;

import java.util.Map;

public final class p {
    private p() {
    }

    public static <K, V> d_2<K, V> b() {
        return new d_2<K, V>(HashBiMap.<K, V>create());
    }

    public static <K, V> d_2<K, V> a(Map<? extends K, ? extends V> map) {
        return new d_2<K, V>(HashBiMap.<K, V>create(map));
    }
}
