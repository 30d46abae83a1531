// Stands in for com.briroto.android.hal.ObjectTable, a keyed table of the location-sharing SDK that the first commit lacks.
package com.briroto.android.hal;

import java.util.Hashtable;

public class ObjectTable<K, V> extends Hashtable<K, V> {
}
