package com.briroto.android.common;

import java.util.Enumeration;

/**
 * Countable and iterable, and also exposed as an Enumeration. getLast gives the final element.
 */
public interface Sequence<T> extends Marker, Iterable<T>
{
    public int count();

    public Enumeration<T> elements();

    public T getLast();

    /** The element count, as count() gives it. */
    public int size4();
}
