/*
 * Single source of the current time as a long.
 */
package com.briroto.android.core;

import com.briroto.android.common.Marker;

public interface Clock extends Marker
{
    public long now();
}
