package com.briroto.android.core;

import com.briroto.android.common.Marker;

/*package*/ class CacheEntry implements Marker
{
    /**
     * Public so ObjectLruCache can update the value and node in place.
     */
    public Marker value;
    public LinkedNode<String> node;
}
