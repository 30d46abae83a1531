// Stands in for a renamed Guava HashBiMap.create: newList makes an empty position-to-key map,
// toList copies one.
package com.garraro.core.collect;

import com.garraro.a.c.d_2;
import com.garraro.a.c.p;

public final class Lists {
    private Lists() {
    }

    public static <K, V> d_2<K, V> newList() {
        return p.b();
    }

    public static <K, V> d_2<K, V> toList(ImageList<K, V> list) {
        return p.a(list);
    }
}
