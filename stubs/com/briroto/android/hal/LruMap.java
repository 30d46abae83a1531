// Stands in for com.briroto.android.hal.LruMap, the SDK's least-recently-used table that the first commit lacks:
// iteration runs from the eldest access to the newest, so the cache can drop from the front.
package com.briroto.android.hal;

import java.util.LinkedHashMap;

public class LruMap<K, V> extends LinkedHashMap<K, V> {
    public LruMap() {
        super(16, 0.75f, true);
    }

    public LruMap(int capacity) {
        super(capacity, 0.75f, true);
    }
}
