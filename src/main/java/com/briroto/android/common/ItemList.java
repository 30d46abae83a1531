/*
 * Indexed, iterable list whose size comes only from size3(); count, size, length and getCount all
 * return that same value.
 */
package com.briroto.android.common;

public interface ItemList<T> extends Marker, Iterable<T>
{
    public int size3();

    public default int count() { return size3(); }

    public default int size() { return size3(); }

    public default int length() { return size3(); }

    public default int getCount() { return size3(); }

    public T get(int index);

    public ItemList<T> copy();
}
