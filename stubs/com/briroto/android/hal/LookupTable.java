// Stands in for com.briroto.android.hal.LookupTable, a keyed table of the location-sharing SDK that the first commit lacks.
package com.briroto.android.hal;

import java.util.Hashtable;

public class LookupTable<K, V> extends Hashtable<K, V> {
}
