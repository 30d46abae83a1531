// Stands in for a renamed Guava BiMap (pager position to picture key); com.garraro.a.c.d_2 is the
// one that does the work. asMap() and getIndexMap() give the inverse view, key to position.
package com.garraro.common.collect;

import java.util.Map;

public interface ImageList<K, V> extends Map<K, V> {
    Map<V, K> asMap();

    Map<V, K> getIndexMap();
}
