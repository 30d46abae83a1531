package com.briroto.android.hal;

import com.briroto.android.common.Marker;

/**
 * Opens, writes through an attached DataWriter, and exposes a key.
 */
public interface Channel extends Marker
{
    public void open();

    /**
     * Sets the writer that the Channel should use for output
     */
    public void attach(DataWriter writer);

    public KeyHolder getKey();
}
