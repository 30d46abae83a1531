package com.briroto.android.core;

import com.briroto.android.common.Marker;

/**
 * Reference counts keyed by guid; release() lowers the count for one key.
 */
final class RefCounter<T> implements Marker
{
    public RefCounter()
    {
        refs = new com.briroto.android.hal.LookupTable<T, Long>();
    }

    /**
     * Returns the count left after one release, or -1 when guid has no entry.
     */
    public final int release(T guid)
    {
        int ret = -1;
        Long count = refs.get(guid);
        if (null != count)
        {
            count--;
            // A count that reaches zero removes the key, so zero is never stored.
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

    // briroto-gen: members that the SDK files call on this type (added; the first commit lacked them)
    public <R> R addRef(Object a0) { return null; }
    public void clear() {  }
    public java.util.Enumeration<com.briroto.android.api.User> getObjects() { return null; }
    // briroto-gen end
}
