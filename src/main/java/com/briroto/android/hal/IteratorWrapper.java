package com.briroto.android.hal;

import java.util.Iterator;

/**
 * Wraps a standard Java Iterator. The optional remove() method does nothing.
 */
/* package */ final class IteratorWrapper<T> implements Iterator<T> {
    public IteratorWrapper(Iterator<T> it) {
        _it = it;
    }

    @Override
    public final boolean hasNext() {
        return _it.hasNext();
    }

    @Override
    public final T next() {
        return _it.next();
    }

    @Override
    public final void remove() {
    }

    private Iterator<T> _it;
}
