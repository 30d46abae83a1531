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

    // briroto-gen: members that the SDK files call on this type (added; the first commit lacked them)
    default int size4() { return 0; }
    // briroto-gen end
}
