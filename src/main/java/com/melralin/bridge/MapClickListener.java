/*
 * Callback invoked by MapClickRelay on a map tap; it receives no coordinates.
 */
package com.melralin.bridge;

public interface MapClickListener
{
    void onMapClick();
}
