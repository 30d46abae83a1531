package com.briroto.android.hal;

import com.briroto.android.common.Marker;

/**
 * Single-method mapping from platform status codes to the standard codes.
 */
public interface CodeConverter extends Marker
{
    /**
     * Converts a platform specific status code.
     * @param  input  Platform specific status code
     * @return Standard status code
     */
    int convertStatus(int input);
}
