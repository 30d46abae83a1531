// Stands in for com.briroto.android.hal.ObjectMap, a keyed table of the location-sharing SDK that the first commit lacks.
package com.briroto.android.hal;

import java.util.Hashtable;

public class ObjectMap<K, V> extends Hashtable<K, V> {
}
