/*
 * Extends Filter with one accessor that returns a key string.
 */
package com.briroto.android.hal;

import com.briroto.android.common.Filter;

public interface KeyHolder extends Filter
{
    public String getKey();
}
