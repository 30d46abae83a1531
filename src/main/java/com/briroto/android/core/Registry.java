/*
 * Store of Marker objects keyed by string tag, with get, put, remove and clear.
 */
package com.briroto.android.core;

import com.briroto.android.common.Marker;

public interface Registry extends Marker
{
    public Marker get(String tag);

    public void clear();

    public void put(String tag, Marker object);

    public void remove(String tag);
}
