/*
 * Adapts an Iterator to the older Enumeration interface, forwarding hasMoreElements and
 * nextElement straight to the wrapped iterator's hasNext and next.
 */
package com.briroto.android.hal;

import java.util.Enumeration;
import java.util.Iterator;

/*package*/ final class IteratorEnumeration<T> implements Enumeration<T>
{
    public IteratorEnumeration( Iterator<T> delegate )
    {
        m_delegate = delegate;
    }

    public final boolean hasMoreElements()
    {
        return m_delegate.hasNext();
    }

    public final T nextElement()
    {
        return m_delegate.next();
    }

    private Iterator<T> m_delegate;
}
