// Stands in for com.briroto.android.hal.CopyableHashtable, the SDK's keyed table that the first commit lacks.
package com.briroto.android.hal;

public class CopyableHashtable<K, V> extends ValueMap<K, V> {
}
