/* briroto-gen */
// Stands in for com.briroto.android.hal.KeyedMap, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal;

public class KeyedMap<T,U> {
    public KeyedMap() {}
    public boolean containsKey(String a0) { return false; }
    public void put(String a0, Object a1) {  }
    public void remove(String a0) {  }
    public int size() { return 0; }
}
