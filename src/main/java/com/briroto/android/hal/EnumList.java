/*
 * Extends LinkedList so it also satisfies Sequence and h: size4 and count both report size(),
 * elements() adapts the list's raw iterator into an Enumeration, and iterator() wraps that raw
 * iterator in ReadOnlyIterator.
 */
package com.briroto.android.hal;

import com.briroto.android.common.Sequence;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;

public final class EnumList<T> extends LinkedList<T> implements Sequence<T>, com.briroto.android.b.h<T> {
    @Override
    public Object clone()
    {
        // Go with a shallow clone
        return new EnumList<T>(this);
    }
    
    public EnumList()
    {
    }
    
    private EnumList(EnumList<T> copy)
    {
        super(copy);
    }

    @Override
    public int size4()
    {
        return size();
    }
    
    @Override
    public Enumeration<T> elements()
    {
        // Uses super.iterator() so the Enumeration wraps the raw list iterator, not the
        // ReadOnlyIterator returned by this class's iterator().
        return new IteratorEnumeration<T>(super.iterator());
    }
    
    @Override
    public Iterator<T> iterator()
    {
        return new ReadOnlyIterator<T>(super.iterator());
    }

    @Override
    public int count()
    {
        return size();
    }
}
