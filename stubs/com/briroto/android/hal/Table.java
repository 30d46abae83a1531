/* briroto-gen */
// Stands in for com.briroto.android.hal.Table, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal;

public class Table<T,U> {
    public Table() {}
    public boolean contains(Object a0) { return false; }
    public com.briroto.android.hal.ProximityReceiver get(Object a0) { return null; }
    public com.briroto.android.common.Waypoint get(String a0) { return null; }
    public java.util.Enumeration<com.briroto.android.common.Waypoint> keys() { return null; }
    public void put(Object a0, Object a1) {  }
    public void put(String a0, Object a1) {  }
    public void remove(Object a0) {  }
    public void remove(String a0) {  }
    public int size() { return 0; }
    public java.util.Collection<com.briroto.android.common.Waypoint> values() { return null; }
}
