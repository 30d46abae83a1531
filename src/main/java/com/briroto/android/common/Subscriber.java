/*
 * Callbacks that receive each waypoint as it is added or removed.
 */
package com.briroto.android.common;

public interface Subscriber extends Marker
{
    public void onAdded(Waypoint waypoint);
   
    public void onRemoved(Waypoint waypoint);
}
