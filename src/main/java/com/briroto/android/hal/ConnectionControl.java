/*
 * Declares two no-argument calls, start and stop, for implementers.
 */
package com.briroto.android.hal;

import com.briroto.android.common.Marker;

public interface ConnectionControl extends Marker
{
    void start();

    void stop();
}
