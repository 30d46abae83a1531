package com.briroto.android.hal;

import com.briroto.android.common.Marker;

/**
 *  Receives a boolean result of an operation.
 */
public interface BooleanCallback extends Marker
{
    /**
     *  @param value   boolean value that is set as a result of operation.
     */
    public void onResult(boolean value);
}
