// Stands in for com.briroto.android.hal.TableMap, the SDK's keyed table (a ticket's entries by time, then by
// name) that the first commit lacks.
package com.briroto.android.hal;

import java.util.Hashtable;

public class TableMap<K, V> extends Hashtable<K, V> implements com.briroto.android.common.Map<K, V> {
}
