package com.briroto.android.hal;

import com.briroto.android.common.Marker;

/**
 * Store of long values keyed by string. HalFactory.createKeyValueStore returns a new instance on
 * each call.
 */
public interface KeyValueStore extends Marker
{
    /**
     *  Sets the long value associated with key.
     *
     *  @param key     string key to associate with value.
     *  @param value   long value to associate with key.
     */
    public void putLong(String key, long value);

    /**
     *  Gets the long value associated with key.
     *
     *  @param key             string key to fetch value.
     *  @param defaultValue    value to return when the key is not present in the store.
     *  @return                the long value associated with key.
     */
    public long getLong(String key, long defaultValue);

}
