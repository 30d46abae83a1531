// Stands in for com.briroto.android.hal.ObjectLookup, a keyed table of the location-sharing SDK that the first commit lacks.
package com.briroto.android.hal;

import java.util.Hashtable;

public class ObjectLookup<K, V> extends Hashtable<K, V> {
}
