// Stands in for com.briroto.android.common.Map, the SDK's read view of a keyed table that the first commit lacks.
package com.briroto.android.common;

import java.util.Enumeration;

public interface Map<K, V> {
    V get(Object key);

    Enumeration<K> keys();
}
