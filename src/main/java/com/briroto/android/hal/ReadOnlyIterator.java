/*
 * Wraps an Iterator, forwarding hasNext and next to it, while remove does nothing, so callers
 * cannot delete elements through this wrapper.
 */
package com.briroto.android.hal;

import java.util.Iterator;

/*package*/ final class ReadOnlyIterator<T> implements Iterator<T>
{
    public ReadOnlyIterator( Iterator<T> delegate )
    {
        m_delegate = delegate;
    }

    public final boolean hasNext()
    {
        return m_delegate.hasNext();
    }

    public final T next()
    {
        return m_delegate.next();
    }

    // Removal is not supported; the call is ignored.
    public final void remove()
    {
    }

    private Iterator<T> m_delegate;
}
