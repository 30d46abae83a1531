/* briroto-gen */
// Stands in for com.briroto.android.hal.LruMap, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal;

public class LruMap<T,U> {
    public LruMap() {}
    public LruMap(int a0) {}
    public void clear() {  }
    public <R> R get(String a0) { return null; }
    public void put(String a0, Object a1) {  }
    public void remove(String a0) {  }
}
