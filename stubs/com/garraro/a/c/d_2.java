// Stands in for the renamed Guava BiMap: a map whose values are unique too; a() gives the inverse
// view (with com.google.common.collect.HashBiMap). The app also names it ImageList.
package com.garraro.a.c;

import com.google.common.collect.BiMap;
import com.google.common.collect.ForwardingMap;

import java.util.Map;

public final class d_2<K, V> extends ForwardingMap<K, V>
        implements com.garraro.common.collect.ImageList<K, V>, com.garraro.core.collect.ImageList<K, V> {
    private final BiMap<K, V> map;

    d_2(BiMap<K, V> map) {
        this.map = map;
    }

    @Override
    protected Map<K, V> delegate() {
        return map;
    }

    public final d_2<V, K> a() {
        return new d_2<V, K>(map.inverse());
    }

    @Override
    public final Map<V, K> asMap() {
        return a();
    }

    @Override
    public final Map<V, K> getIndexMap() {
        return a();
    }
}
