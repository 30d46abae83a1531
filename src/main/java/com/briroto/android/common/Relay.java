package com.briroto.android.common;

/**
 * Holds Waypoints. Subscribers and Copyable listeners register alongside the item list.
 */
public interface Relay extends Marker
{
    public ItemList<Waypoint> getItems();

    public void setItems(ItemList<Waypoint> items);

    public void addListener(Copyable observer);

    public void addSubscriber(Subscriber subscriber);

    public void add(Waypoint waypoint);

    public void remove(Waypoint waypoint);

    // briroto-gen: members that the SDK files call on this type (added; the first commit lacked them)
    default void setLocation(Object a0) {  }
    // briroto-gen end
}
