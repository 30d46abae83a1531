package com.briroto.android.hal;

import com.briroto.android.common.Filter;

/**
 * A Filter that also exposes a string key.
 */
public interface KeyHolder extends Filter
{
    public String getKey();

    // briroto-gen: members that the SDK files call on this type (added; the first commit lacked them)
    default boolean isSameAs(Object a0) { return false; }
    // briroto-gen end
}
