/*
 * Keeps a reference count per key in a LookupTable. addRef starts a new key at 1, release
 * decrements and removes the key when it reaches zero, and getObjects enumerates the keys still
 * held.
 */
package com.briroto.android.core;

import com.briroto.android.common.Marker;

final class RefCounter<T> implements Marker
{
    public RefCounter()
    {
        refs = new com.briroto.android.hal.LookupTable<T, Long>();
    }

    public final int release(T guid)
    {
        // A return of -1 means the key held no reference. Otherwise it is the remaining count:
        // after two addRef calls, release returns 1, then 0, and the key is removed.
        int ret = -1;
        Long count = refs.get(guid);
        if (null != count)
        {
            count--;
            if (0 == count)
            {
                refs.remove(guid);
            }
            else
            {
                refs.put(guid, count);
            }
            ret = count.intValue();
        }
        return ret;
    }

    com.briroto.android.hal.LookupTable<T, Long> refs;

    /**
     * Returns the count after one more reference to guid (1 for the first).
     */
    public final int addRef(T guid)
    {
        Long count = refs.get(guid);
        long next = (null == count) ? 1L : count + 1L;
        refs.put(guid, next);
        return (int) next;
    }

    public final void clear()
    {
        refs.clear();
    }

    /** The guids that hold at least one reference. */
    public final java.util.Enumeration<T> getObjects()
    {
        return refs.keys();
    }
}
