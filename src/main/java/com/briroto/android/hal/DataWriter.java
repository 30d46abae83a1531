/*
 * Declares a writer that accepts KeyHolder values, plus a separate flush step.
 */
package com.briroto.android.hal;

import com.briroto.android.common.Marker;

public interface DataWriter extends Marker
{
    public void write(KeyHolder keys);

    public void flush();
}
