/* briroto-gen */
// Stands in for com.briroto.android.hal.ListenerMap, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal;

public class ListenerMap<T,U> {
    public ListenerMap() {}
    public boolean contains(Object a0) { return false; }
    public <R> R entrySet() { return null; }
    public com.briroto.android.hal.AlarmEntry get(Object a0) { return null; }
    public void put(Object a0, Object a1) {  }
    public void remove(Object a0) {  }
    public int size() { return 0; }
}
