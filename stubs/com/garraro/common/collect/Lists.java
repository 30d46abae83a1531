// Stands in for a renamed Guava HashBiMap.create(map): toList copies a position-to-key map.
package com.garraro.common.collect;

import com.garraro.a.c.d_2;
import com.garraro.a.c.p;

public final class Lists {
    private Lists() {
    }

    public static <K, V> d_2<K, V> toList(ImageList<K, V> list) {
        return p.a(list);
    }
}
