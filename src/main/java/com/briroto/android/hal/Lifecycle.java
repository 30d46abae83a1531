/*
 * Declares a paired open and close step for a component.
 */
package com.briroto.android.hal;

import com.briroto.android.common.Marker;

public interface Lifecycle extends Marker
{
    public void open();

    public void close();
}
