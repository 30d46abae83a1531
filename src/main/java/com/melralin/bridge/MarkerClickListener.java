/*
 * Receives the clicked marker object; MarkerClickRelay passes the Google marker.
 */
package com.melralin.bridge;

public interface MarkerClickListener
{
    public boolean onMarkerClick(Object obj);
}
