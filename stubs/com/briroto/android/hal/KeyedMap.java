// Stands in for com.briroto.android.hal.KeyedMap, a keyed table of the location-sharing SDK that the first commit lacks.
package com.briroto.android.hal;

import java.util.Hashtable;

public class KeyedMap<K, V> extends Hashtable<K, V> {
}
