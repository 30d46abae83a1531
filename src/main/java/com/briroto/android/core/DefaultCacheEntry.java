package com.briroto.android.core;

/*package*/
final class DefaultCacheEntry
    extends CacheEntry
{
    /**
     * Adds nothing to CacheEntry; ObjectLruCache creates these for new keys.
     */
    DefaultCacheEntry()
    {
    }
}
