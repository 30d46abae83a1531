/*
 * Keyed lookup of values, with an enumeration of its keys.
 */
package com.briroto.android.common;

import java.util.Enumeration;

public interface Table<K, V> extends Marker
{
    public V get(K item);

    public Enumeration<K> keys();
}
