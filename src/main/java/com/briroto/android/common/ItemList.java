package com.briroto.android.common;

public interface ItemList<T> extends Marker, Iterable<T>
{
    public int count();

    public T get(int index);

    /**
     * CommonSink.notifyAll walks a copy from this call while it removes entries from the source
     * list.
     */
    public ItemList<T> copy();
}
