/*
 * Wraps a Vector that also fulfils ItemList and com.briroto.android.b.b_2, with each override
 * delegating to Vector. copy and clone both build a new CopyableVector that holds the same element
 * references. Iteration goes through IteratorWrapper rather than the bare Vector iterator.
 */
package com.briroto.android.hal;

import com.briroto.android.common.ItemList;

import java.util.Iterator;
import java.util.Vector;

public final class CopyableVector<T> extends Vector<T> implements ItemList<T>, com.briroto.android.b.b_2<T>
{
    /**
     *  Default constructor.
     */
    public CopyableVector()
    {
        super();
    }

    /**
     *  Constructor for an empty vector with defined initialCapacity.
     *
     *  @param initialCapacity   initial number of elements to allocate a memory.
     */
    public CopyableVector(int initialCapacity)
    {
        super(initialCapacity);
    }

    public CopyableVector(CopyableVector<T> copy)
    {
        super(copy);
    }

    @Override
    public final int size3()
    {
        return super.size();
    }

    @Override
    public final T get(int index)
    {
        return super.elementAt(index);
    }

    @Override
    public final void removeRange(int begin, int end)
    {
        // Vector declares removeRange protected, and this public override exposes it. It removes
        // from begin up to but excluding end, so (1, 3) drops elements 1 and 2.
        super.removeRange(begin, end);
    }

    @Override
    public final ItemList<T> copy()
    {
        return new CopyableVector<>(this);
    }

    @Override
    public final Object clone()
    {
        // Routes through copy instead of Vector's own clone, so the result is always a
        // CopyableVector holding a shallow copy of the elements.
        return (Object)copy();
    }

    @Override
    public final Iterator<T> iterator()
    {
        // Every for-each over this list goes through this wrapper.
        return new IteratorWrapper<T>(super.iterator());
    }
}
