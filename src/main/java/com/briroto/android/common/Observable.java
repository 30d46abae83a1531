/*
 * Dispatches integer event ids and registers Copyable observers.
 */
package com.briroto.android.common;

public interface Observable extends Marker
{
    public void dispatch(int eventId);

    public void addListener(Copyable observer);
}
