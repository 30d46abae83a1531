package com.briroto.android.core;

import com.briroto.android.common.Marker;

/**
 * A <code>NamedEntry</code> is an interface for a object that has a
 * name.
 * 
 */
public interface NamedEntry extends Marker
{
    /**
     * Returns the name associated with this entry.
     * 
     * @return  the name associated with this entry
     */
    String getName();

    /**
     * Returns the id associated with this entry.
     * 
     * @return  the id associated with this entry
     */
    String getId();
}
