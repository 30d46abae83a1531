/*
 * Declares a no-argument clear call and an integer level setter.
 */
package com.briroto.android.hal;

import com.briroto.android.common.Marker;

public interface Lifecycle2 extends Marker
{
    void clear();

    void setLevel(int level);
}
